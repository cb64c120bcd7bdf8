/*
 * Checks the guide, reached either through an intent extra or through the guide tab. The helpers
 * open the main activity on a chosen tab and then read that tab's fragment from the nested nav
 * host. The tests follow one path each: a tip to its detail screen, including a detail screen with
 * no tip; each link on the guide tab to the intent of its tab; the about screen to its bundled
 * page and back out; and a badge being shared as a PNG file. Started intents are read off the
 * application shadow and, where needed, rebuilt into activities.
 */
package com.cyrolix.bikeapp.ui.main.guide

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.api.backend.CyclingTip
import com.cyrolix.bikeapp.ui.base.AboutAppDialogFragment
import com.cyrolix.bikeapp.ui.games.disciplines.DisciplineFragment
import com.cyrolix.bikeapp.ui.games.shown
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.user.TipDetailActivity
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The guide tab's links open their tabs; a guide section opens the guide, whose cycling tips open in their detail (without a tip it says so), its about screen shows and closes, and a badge is shared as an image. */
@RunWith(RobolectricTestRunner::class)
class GuideTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * The looper is idled after setup so the tab's fragments are attached before the test looks
     * them up.
     */
    private fun open(tab: HomeFragment.Tab): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.buildOpenTabIntent(app, tab)).setup().get().also { idle() }
    /**
     * The tab's fragment is the primary navigation fragment of the nav host nested inside the home
     * fragment.
     */
    private fun MainActivity.tab(): Fragment = (shown() as HomeFragment).childFragmentManager
        .findFragmentById(R.id.nested_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    @Test
    fun aTipOfTheGuideOpensInItsDetail() {
        // Both extras are needed: one opens the guide, the other picks the beginner section.
        val section = Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_OPEN_GUIDE, true)
            .putExtra(MainActivity.EXTRA_GUIDE_SECTION_ID, "beginner")
        val guide = Robolectric.buildActivity(MainActivity::class.java, section).setup().get().shown() as OldGuideFragment
        val beginner = guide.requireView().findViewById<android.view.ViewGroup>(R.id.tips_list_beginner)
        // Tips load asynchronously, so the click waits until the beginner list has rows.
        idleUntil { beginner.childCount > 0 }
        guide.requireView().findViewById<View>(R.id.smartphone_mount).performClick()
        val opened = shadowOf(app).nextStartedActivity
        // The tip travels as a parcelable under TIP in the started intent.
        val tip = opened.getParcelableExtra<CyclingTip>(TipDetailActivity.TIP)!!
        assertEquals("smartphone-mount", tip.id)

        val detail = Robolectric.buildActivity(TipDetailActivity::class.java, opened).setup().get()
        val title = detail.findViewById<TextView>(R.id.tip_title).text.toString()
        // The shown title must be non-empty and contained in the tip's English translation.
        assertTrue(title.isNotEmpty() && tip.titleTranslations["English"]!!.contains(title))

        // Started without an intent extra, the detail has no tip: the error view shows and the
        // content is gone.
        val empty = Robolectric.buildActivity(TipDetailActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.tip_detail_error).visibility)
        assertEquals(View.GONE, empty.findViewById<View>(R.id.tip_detail_content).visibility)
    }

    @Test
    fun theGuideTabsLinksOpenTheirTabs() {
        val guide = open(HomeFragment.Tab.Guide).tab().requireView()
        for ((link, tab) in listOf(R.id.planner_link to HomeFragment.Tab.Planner, R.id.ttf_link to HomeFragment.Tab.Map,
                R.id.games_link to HomeFragment.Tab.Games, R.id.feed_link to HomeFragment.Tab.Feed, R.id.friends_link to HomeFragment.Tab.Me)) {
            val shown = guide.findViewById<View>(link)
            // isShown together with a positive height means the link is both visible and laid out,
            // not merely present.
            assertTrue(shown.isShown && shown.height > 0)
            shown.performClick()
            // Extras are compared as strings because Bundle does not override equals, so the
            // expected tab intent and the started one would never be equal as objects.
            assertEquals(MainActivity.buildOpenTabIntent(app, tab).extras.toString(), shadowOf(app).nextStartedActivity.extras.toString())
        }
    }

    @Test
    fun theAboutScreenShowsTheAboutPageAndClosesWithIt() {
        open(HomeFragment.Tab.Guide).tab().requireView().findViewById<View>(R.id.about_button).performClick()
        // The about button starts a separate activity, which is built from the captured intent.
        val activity = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val about = activity.supportFragmentManager.fragments.single() as AboutAppDialogFragment
        // The shadow records the last URL the WebView was asked to load.
        val page = shadowOf(about.requireView().findViewById<WebView>(R.id.text_body)).lastLoadedUrl
        assertEquals("file:///android_asset/about_app.html", page)
        // Removing the asset prefix turns the URL into an asset path, so the bundled page itself
        // can be read and checked.
        assertTrue(activity.assets.open(page.removePrefix("file:///android_asset/")).reader().readText().contains("<h1>UCD Bike</h1>"))
        // Dismissing the dialog must also finish its host activity.
        about.dismiss()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aBadgeIsSharedAsAnImage() {
        val activity = open(HomeFragment.Tab.Map)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // The badge screen needs user, badge, leaderboard and discipline ids in its arguments.
        activity.navController.navigate(R.id.actionDisciplineDetail, bundleOf("userId" to uid, "badgeId" to "distanceB", "leaderboardId" to "lb-distance", "disciplineId" to "distance"))
        idle()
        val discipline = activity.shown() as DisciplineFragment
        idleUntil { discipline.viewModel.badge != null }
        // A RoboMenuItem with the share id triggers the share handler without any menu on screen.
        discipline.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        // the image is drawn once the badge's pictures have loaded
        var chooser: Intent? = null
        // Each check takes the next started intent off the queue, so any other started intent is
        // passed over until the chooser appears.
        idleUntil { chooser = shadowOf(app).nextStartedActivity; chooser?.action == Intent.ACTION_CHOOSER }
        // The chooser wraps the real share intent under EXTRA_INTENT.
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", share.type)
        val image = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The image is shared through the app's file provider authority, not as a plain file URI.
        assertEquals("com.cyrolix.ucdublin.files", image.authority)
        // The shared file is expected in the cache directory under the URI's last segment, and its
        // size must exceed 100 bytes, showing that an image was actually written.
        assertTrue(java.io.File(app.cacheDir, image.lastPathSegment!!).length() > 100)
    }
}
