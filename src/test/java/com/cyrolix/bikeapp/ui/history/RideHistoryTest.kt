package com.cyrolix.bikeapp.ui.history

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.cyrolix.bikeapp.AppTest
import org.junit.Before
import com.cyrolix.bikeapp.location.NavigationService
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.enums.TrackLabel
import com.cyrolix.bikeapp.data.local.TrackPostTrip
import com.cyrolix.bikeapp.data.model.track.TrackLocation
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J27/J28: recorded rides are listed in the ride history tab, and one opens in the ride detail. */
@RunWith(RobolectricTestRunner::class)
class RideHistoryTest : AppTest() {
    private val dao get() = component.trackDao()

    @Before
    fun signIn() {
        FirebaseAuth.getInstance().signInAnonymously()
        idleUntil { FirebaseAuth.getInstance().currentUser != null }
    }

    private fun ride(start: Long, fixes: Int): Long = runBlocking {
        val id = dao.createHeader(userMode = ModeOfTransport.CITY_BIKE)
        dao.insert((0 until fixes).map { TrackLocation(id, start + it * 60_000L, 53.30 + it * 0.001, -6.22, 2, 0, null, 5f, 0f, 4f) })
        val end = start + (fixes - 1) * 60_000L
        dao.updatePostTrip(TrackPostTrip(id, end - start, fixes * 111.0, start, end, id.toInt(), TrackLabel.BIKE, 6f, ModeOfTransport.CITY_BIKE))
        id
    }

    @Test
    fun recordedRidesAreListed() {
        ride(1_700_000_000_000, 3)
        ride(1_700_100_000_000, 5)
        val intent = Intent(app, MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_PAGE, HomeFragment.Tab.Rides)
        // Android starts the app's own navigation service when the home screen binds to it.
        val service = Intent(app, NavigationService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(service.component,
            Robolectric.buildService(NavigationService::class.java, service).create().get().onBind(service))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rides_list)
        idleUntil { list.adapter!!.itemCount == 2 }
    }

    @Test
    fun rideDetailShowsTheRide() {
        val id = ride(1_700_000_000_000, 4)
        val activity = Robolectric.buildActivity(RideDetailActivity::class.java,
            RideDetailActivity.buildRideDetailIntent(RuntimeEnvironment.getApplication(), id)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.ride_nav_host_fragment)!!
        val fragment = host.childFragmentManager.primaryNavigationFragment as RideDetailFragment
        idleUntil { fragment.rideOverviewAdapter.record != null }
        assertEquals(id, fragment.rideOverviewAdapter.record!!.headerId)
        assertEquals(444.0, fragment.rideOverviewAdapter.record!!.distance, 0.0)
    }
}
