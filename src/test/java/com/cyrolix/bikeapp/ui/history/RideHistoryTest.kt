package com.cyrolix.bikeapp.ui.history

import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import org.junit.Before
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J27/J28: recorded rides are listed in the ride history tab, and one opens in the ride detail. */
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
        val fragment = openRide(id)
        assertEquals(id, fragment.rideOverviewAdapter.record!!.headerId)
        assertEquals(444.0, fragment.rideOverviewAdapter.record!!.distance, 0.0)
    }
}
