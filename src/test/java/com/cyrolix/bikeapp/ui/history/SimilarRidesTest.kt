package com.cyrolix.bikeapp.ui.history

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.backArrow
import com.cyrolix.bikeapp.onScreen
import com.cyrolix.bikeapp.tap
import com.cyrolix.bikeapp.ui.history.details.RideDetailsFragment
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ride details lead to the rides of the same route, listed with their sums and each ride's own speed. */
@RunWith(RobolectricTestRunner::class)
class SimilarRidesTest : AppTest() {
    @Test
    fun ridesOfTheSameRouteAreShownTogether() {
        val id = recordRide(1_700_000_000_000, 6)
        recordRide(1_700_100_000_000, 6)
        recordRide(1_700_200_000_000, 6, lat = 53.40)
        val ride = openRide(id)
        chooseFromMenu(ride, R.id.action_details)
        val details = ride.parentFragmentManager.fragments.filterIsInstance<RideDetailsFragment>().single()
        val button = details.rideDetailsAdapter.statsViewHolder.binding.groupCompetitions as View
        idleUntil { button.visibility == View.VISIBLE }
        // A finger scrolls the stats page to its end, which shows the button whole in the dialog's window, and taps it there.
        drag(details.requireDialog().window!!.decorView, 1000f, 400f)
        assertTrue(button.onScreen())
        button.tap()
        idleUntil { ride.parentFragmentManager.primaryNavigationFragment is SimilarRidesFragment }
        val similar = ride.parentFragmentManager.primaryNavigationFragment as SimilarRidesFragment
        idleUntil { similar.view?.findViewById<RecyclerView>(R.id.recycler_rides)?.adapter?.itemCount == 2 }
        assertEquals("2", similar.requireView().findViewById<View>(R.id.ridesCount).findViewById<TextView>(R.id.value_number).text.toString())
        // Each row shows its own ride: 666 m in 5 min at its average speed.
        val rows = similar.requireView().findViewById<RecyclerView>(R.id.recycler_rides)
        idleUntil { rows.childCount == 2 }
        assertEquals(List(2) { "666 m ⋅ 5 min ⋅ 7.9 km/h" }, (0 until 2).map { rows.getChildAt(it).findViewById<TextView>(R.id.two_line_secondary_text).text.toString() })
        // The bar's back arrow leads back to the ride (the details' dialog closed as the similar rides opened).
        val toolbar = similar.requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.backArrow().performClick()
        idleUntil { ride.view?.onScreen() == true }
    }
}
