package com.cyrolix.bikeapp.ui.history

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.backArrow
import com.cyrolix.bikeapp.onScreen
import com.cyrolix.bikeapp.tap
import com.cyrolix.bikeapp.ui.history.details.RideDetailsFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Before
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Recorded rides are listed in the ride history tab, and one opens in the ride detail, whose details' social page takes its owner's comment. */
@RunWith(RobolectricTestRunner::class)
class RideHistoryTest : AppTest() {
    @Before
    fun signedIn() = signInAsGuest()

    @Test
    fun recordedRidesAreListed() {
        recordRide(1_700_000_000_000, 3)
        recordRide(1_700_100_000_000, 5)
        val activity = openRidesTab()
        val list = activity.findViewById<RecyclerView>(R.id.rides_list)
        // Both rides are laid out as rows of the shown list.
        idleUntil { list.childCount == 2 }
        assertTrue(list.isShown && (0 until 2).all { list.getChildAt(it).height > 0 })
    }

    @Test
    fun rideDetailShowsTheRide() {
        val id = recordRide(1_700_000_000_000, 4)
        runBlocking { component.trackDao().run { update(loadRecordSuspend(id)!!.copy(maxSpeed = null)) } }
        val fragment = openRide(id)
        assertEquals(id, fragment.rideOverviewAdapter.record!!.headerId)
        assertEquals(444.0, fragment.rideOverviewAdapter.record!!.distance, 0.0)
        // Its statistics page shows its distance, but no bare top speed or elevation label when the ride has neither.
        chooseFromMenu(fragment, R.id.action_details)
        val details = fragment.parentFragmentManager.fragments.filterIsInstance<RideDetailsFragment>().single()
        val stats = details.rideDetailsAdapter.statsViewHolder.binding.rootView
        val distance = stats.findViewById<View>(R.id.distance)
        idleUntil { distance.isShown && distance.findViewById<TextView>(R.id.value_number).text.isNotEmpty() }
        assertTrue(!stats.findViewById<View>(R.id.max_speed).isShown && !stats.findViewById<View>(R.id.elevation_gain).isShown)
        // They open in a dialog whose bar reads across the window, and its arrow shows the ride again.
        val window = details.requireDialog().window!!.decorView
        val toolbar = window.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(window.findViewById<View>(android.R.id.content).width, toolbar.width)
        toolbar.backArrow().performClick()
        idleUntil { !details.isAdded && fragment.view?.onScreen() == true }
    }

    @Test
    fun aRidesOwnerCommentsOnItInItsDetails() {
        val id = syncedRide()
        val ride = openRide(id)
        chooseFromMenu(ride, R.id.action_details)
        val details = ride.parentFragmentManager.fragments.filterIsInstance<RideDetailsFragment>().single()
        val window = details.requireDialog().window!!.decorView
        val pager = window.findViewById<ViewPager>(R.id.view_pager)
        window.findViewById<TabLayout>(R.id.sliding_tabs).getTabAt(1)!!.view.tap()
        // The social page slides in, each frame the window draws moving it on; its comment field and send button show whole in the window.
        idleUntil { pager.computeScroll(); pager.scrollX == pager.width }
        val social = details.rideDetailsAdapter.socialViewHolder.binding.emptyView
        val field = social.findViewById<EditText>(R.id.new_comment_text)
        val send = social.findViewById<View>(R.id.new_comment_send)
        assertTrue(field.onScreen() && send.onScreen())
        field.setText("Great ride!")
        send.tap()
        idleUntil { server.comments.values.singleOrNull()?.singleOrNull()?.get("comment")?.asString == "Great ride!" }
        val comments = social.findViewById<RecyclerView>(R.id.comments_view)
        idleUntil { comments.childCount == 1 && field.text.isEmpty() }
        assertEquals("Great ride!", comments.getChildAt(0).findViewById<TextView>(R.id.feedback_comment).text.toString())
    }
}
