/*
 * Covers the community feed from several entry points. The shared helper openFromFeed opens the
 * feed as a guest, scrolls until a titled row is laid out, taps it and returns the detail fragment
 * the feed's nav host then shows. The other feed test files build on it. The tests check several
 * things: the feed's own toolbar and tabs when it is opened from the profile; likes, comments and
 * a spam report checked against the fake backend's recorded reactions, comments and requests; the
 * error text when loading fails; titles of unnamed rides; and the own-feed tab before and after a
 * rotation.
 */
package com.cyrolix.bikeapp.ui.main.feed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.cyrolix.bikeapp.ui.main.feed.post.FeedPostDetailFragment
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.backArrow
import com.cyrolix.bikeapp.onScreen
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.explore.allFragments
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.ucdublin.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Opens the community feed as a guest and, from it, the detail of the row whose title ends with [title]. */
fun <T : Fragment> AppTest.openFromFeed(title: String): T {
    // The helper signs in itself, so callers only seed server data before calling it.
    FirebaseAuth.getInstance().signInAnonymously()
    val activity = Robolectric.buildActivity(FeedActivity::class.java).setup().get()
    val list = activity.findViewById<RecyclerView>(R.id.list)
    // RecyclerView children are only the rows currently laid out, so the lookup has to be repeated
    // after each scroll.
    val row = { list.children.firstOrNull { it.findViewById<TextView>(R.id.tv_title)?.text?.endsWith(title) == true } }
    // Each failed check scrolls by half the list height and still returns false, so the wait keeps
    // paging down until the row is laid out.
    idleUntil { row() != null || false.also { list.scrollBy(0, list.height / 2) } }
    row()!!.performClick()
    // The click navigates inside the feed's nav host, and the transaction only runs once the
    // looper is idled.
    shadowOf(Looper.getMainLooper()).idle()
    // The cast is unchecked, so a caller asking for the wrong detail type fails only where the
    // result is used.
    @Suppress("UNCHECKED_CAST")
    return activity.supportFragmentManager.findFragmentById(R.id.feed_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as T
}

/** "My activity" on the profile opens the feed with its toolbar, back arrow and tabs; the local community feed shows the backend's posts; a like is counted; a post opens, is unliked and liked again there, takes a comment and is reported; the own feed shows the user's rides. */
@RunWith(RobolectricTestRunner::class)
class CommunityFeedTest : AppTest() {
    @Test
    fun theLocalFeedShowsAPostThatIsLikedOpenedAndCommented() {
        FirebaseAuth.getInstance().signInAnonymously()
        // "My activity" on the own profile opens the feed under its own toolbar, with a back arrow that closes it, and its tabs.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // Each call taps the profile entry again and builds a new feed activity from the intent it
        // started, because the first feed is finished by its back arrow below.
        val myActivity = {
            profile.findViewById<View>(R.id.activity_feed).performClick()
            Robolectric.buildActivity(FeedActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        }
        val feed = myActivity()
        val toolbar = feed.findViewById<Toolbar>(R.id.fragment_feed_toolbar)
        // The feed sets no support action bar, so its title and back arrow come only from this
        // toolbar.
        assertTrue(toolbar.onScreen() && feed.supportActionBar == null)
        assertEquals(app.getString(R.string.feed_tab), toolbar.title)
        val tabs = feed.findViewById<TabLayout>(R.id.tabLayout)
        assertTrue(tabs.onScreen())
        // Tab titles are compared in order, so the global tab must stay first and the own tab
        // second.
        assertEquals(listOf(R.string.global, R.string.me).map(app::getString), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        toolbar.backArrow().performClick()
        assertTrue(feed.isFinishing)

        val activity = myActivity()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        val row = { list.children.firstOrNull { it.findViewById<TextView>(R.id.tv_title)?.text?.endsWith("Welcome riders") == true } }
        idleUntil { row() != null }
        row()!!.findViewById<View>(R.id.iv_like).performClick()
        // Waiting on both the recorded reaction and the re-enabled button means the count below is
        // read only after the click has fully come back.
        idleUntil { server.reactions["post-welcome"] != null && row()!!.findViewById<View>(R.id.iv_like).isEnabled }
        assertEquals("1", row()!!.findViewById<TextView>(R.id.tv_likeCount).text.toString())
        // The fake server keys reactions by post id, mapping each user id to its reaction type.
        assertEquals(mapOf(FirebaseAuth.getInstance().currentUser!!.uid to "LIKE"), server.reactions["post-welcome"])

        row()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.feed_nav_host_fragment)!!
        val detail = host.childFragmentManager.primaryNavigationFragment as FeedPostDetailFragment
        // The detail title puts the posting community's name on one line and the post title on the
        // next.
        assertEquals("Campus Cycling Club\nWelcome riders", detail.binding.tvTitle.text.toString())
        // on the detail, the like of the list is taken back, then given again
        val upvotes = detail.binding.upvoteBox
        upvotes.upvoteButton.performClick()
        // Taking the like back leaves an empty map for the post rather than removing the entry,
        // which is why isEmpty and not null is awaited.
        idleUntil { server.reactions["post-welcome"]!!.isEmpty() && upvotes.upvoteButton.isEnabled }
        assertEquals("0", upvotes.upvoteCount.text.toString())
        upvotes.upvoteButton.performClick()
        idleUntil { server.reactions["post-welcome"]!!.isNotEmpty() && upvotes.upvoteButton.isEnabled }
        assertEquals("1", upvotes.upvoteCount.text.toString())
        (detail.binding.newCommentLayout.tripPhoto as EditText).setText("See you there")
        // Clicking tripToStart submits the text typed into tripPhoto as a new comment.
        detail.binding.newCommentLayout.tripToStart.performClick()
        idleUntil { detail.binding.recyclerComments.adapter!!.itemCount == 1 }
        assertEquals("See you there", server.comments["post-welcome"]!!.single()["comment"].asString)

        // performIdentifierAction runs the report item's handler without the menu having to be
        // opened.
        detail.binding.toolbar.menu.performIdentifierAction(R.id.action_report, 0)
        idleUntil { server.received("spamreports").isNotEmpty() }
        // A post report identifies its target under postId.
        assertEquals("post-welcome", server.received("spamreports").single().asJsonObject["postId"].asString)
    }

    @Test
    fun aLocalFeedThatFailsToLoadSaysSo() {
        // signed out, the backend refuses the feed while the phone is online
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // No sign-in happens here; the shadowed active network reports internet capability, so the
        // failure comes from the backend and not from being offline.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val error = Robolectric.buildActivity(FeedActivity::class.java).setup().get().findViewById<TextView>(R.id.error_text)
        idleUntil { error.onScreen() }
        assertEquals(app.getString(R.string.error_general), error.text.toString())
    }

    @Test
    fun aRideSharedWithoutANameShowsItsRider() {
        // The seeded ride has no name field, which is the case under test.
        server.tracks["ride-unnamed"] = JsonParser.parseString(
            """{"id": "ride-unnamed", "userId": "aoife-rides", "createdAt": "2024-05-01T08:00:00.000+0000", "origin": {"lat": 53.3065, "lon": -6.2237}}"""
        ).asJsonObject
        FirebaseAuth.getInstance().signInAnonymously()
        val list = Robolectric.buildActivity(FeedActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.list)
        // With no name, the title is the rider's name followed by a newline and nothing after it.
        idleUntil { list.children.any { it.findViewById<TextView>(R.id.tv_title)?.text.toString() == "Aoife\n" } }
    }

    @Test
    fun theOwnFeedTabShowsTheUsersRide() {
        FirebaseAuth.getInstance().signInAnonymously()
        // Using the current user's uid makes this the user's own ride.
        server.tracks["ride-own"] = JsonParser.parseString(
            """{"id": "ride-own", "userId": "${FirebaseAuth.getInstance().currentUser!!.uid}", "createdAt": "2024-05-01T08:00:00.000+0000",
            "name": "Home to campus", "origin": {"lat": 53.3065, "lon": -6.2237}}"""
        ).asJsonObject
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting the selected item switches the main activity to the feed, and the looper is
        // idled so its tabs exist before one is selected.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.feedFragment
        shadowOf(Looper.getMainLooper()).idle()
        // Tab index 1 is the own feed.
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val own = { activity.allFragments().filterIsInstance<UserFragment>().firstOrNull() }
        val list = { own()?.view?.findViewById<RecyclerView>(R.id.list) }
        idleUntil { (list()?.adapter?.itemCount ?: 0) > 1 }
        // The profile header comes first; below it, only the user's own ride.
        assertEquals(2, list()!!.adapter!!.itemCount)
        // Scrolling to position 1 binds and lays out the ride row, so it appears among the list's
        // children.
        list()!!.scrollToPosition(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list()!!.children.any { it.findViewById<TextView>(R.id.tv_title)?.text?.endsWith("Home to campus") == true })
    }

    @Test
    fun theOwnFeedTabStaysTheUsersAfterARotation() {
        FirebaseAuth.getInstance().signInAnonymously()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.feedFragment
        shadowOf(Looper.getMainLooper()).idle()
        controller.get().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate tears the activity down and rebuilds it with its saved state, as a
        // configuration change would, so the restored fragment must still be the user's own.
        val activity = controller.recreate().get()
        val own = { activity.allFragments().filterIsInstance<UserFragment>().firstOrNull() }
        idleUntil { own()?.view != null }
        assertTrue(own()!!.isMyProfile)
    }
}
