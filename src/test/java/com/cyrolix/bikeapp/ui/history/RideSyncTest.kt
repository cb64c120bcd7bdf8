package com.cyrolix.bikeapp.ui.history

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.onScreen
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** Pulling the ride list syncs with the server: a ride recorded here goes up, a change made there comes down. */
@RunWith(RobolectricTestRunner::class)
class RideSyncTest : AppTest() {
    @Test
    fun pullingTheRideListUploadsLocalRidesAndDownloadsTheServersChanges() {
        signInAsGuest()
        online()
        val swipe = openRidesTab().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // The start queues a sync in 10 s (WorkManager's clock is the real one), and a pull's sync waits behind it: it runs first.
        val work = component.cycleNowWork().workManager
        idleUntil(30_000) { work.getWorkInfosForUniqueWork(CycleNowWork.START_SYNC_WORK).get().run { isNotEmpty() && all { it.state.isFinished } } }
        val id = recordRide(1_700_000_000_000, 4)
        // A drag down the list starts the refresh; its listener is called when the spinner's view
        // animation ends, which runs only on a drawn screen.
        pullDown(swipe)
        assertTrue(swipe.isRefreshing)
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener
        pull.onRefresh()
        idleUntil { server.tracks.size == 1 }
        val track = server.tracks.values.single()
        assertEquals(FirebaseAuth.getInstance().currentUser!!.uid, track["userId"].asString)
        assertEquals(444, track["distanceInMeters"].asInt)
        idleUntil { runBlocking { component.trackDao().queryRemoteIds(id) }?.remoteAuthTrackId == track["id"].asString }

        track.addProperty("name", "Evening loop")
        track.addProperty("updatedAt", BackendServer.iso(Date(System.currentTimeMillis() + 60_000)))
        pull.onRefresh()
        idleUntil { runBlocking { component.trackDao().loadRecordSuspend(id) }?.name == "Evening loop" }

        // A 3 km ride comes back with the points the server gave it, and its overview page shows them; the short ride keeps its message.
        val long = recordRide(1_700_100_000_000, 28)
        pull.onRefresh()
        idleUntil { runBlocking { component.trackDao().loadRecordSuspend(long) }?.processing == false }
        val page = openRide(long).requireView()
        assertTrue(shown(page, "+3") && !shown(page, app.getString(R.string.gamepoints_loading_error)))
        assertTrue(shown(openRide(id).requireView(), app.getString(R.string.short_ride_info, "1\u00A0km")))
    }

    private fun shown(page: View, text: String) =
        ArrayList<View>().also { page.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.any { (it as TextView).text.toString() == text && it.onScreen() }
}
