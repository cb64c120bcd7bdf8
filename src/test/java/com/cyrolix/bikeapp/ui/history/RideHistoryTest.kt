package com.cyrolix.bikeapp.ui.history

import android.content.Intent
import org.junit.BeforeClass
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import backend.BackendServer
import com.google.firebase.auth.FirebaseAuth
import com.squareup.picasso.Picasso
import com.cyrolix.bikeapp.BikeApp
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.TestHost
import com.cyrolix.bikeapp.location.NavigationService
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.enums.TrackLabel
import com.cyrolix.bikeapp.data.local.TrackPostTrip
import com.cyrolix.bikeapp.data.model.track.TrackLocation
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J27/J28: recorded rides are listed in the ride history tab, and one opens in the ride detail. */
@RunWith(RobolectricTestRunner::class)
class RideHistoryTest {
    private val server: BackendServer = TestHost.start()
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as BikeApp).component as DaggerBikeAppComponent
    private val dao = component.trackDao()

    init {
        val hints = component.provideHintPreferencesProvider.get()
        hints.preferences.edit().putBoolean(hints.prefWelcomeDone, true).apply()
        FirebaseAuth.getInstance().signInAnonymously()
        idle { FirebaseAuth.getInstance().currentUser != null }
    }

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        server.stop()
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // BikeApp initialises WorkManager once per app; the next test's app does it again.
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
    }

    private fun ride(start: Long, fixes: Int): Long = runBlocking {
        val id = dao.createHeader(userMode = ModeOfTransport.CITY_BIKE)
        dao.insert((0 until fixes).map { TrackLocation(id, start + it * 60_000L, 53.30 + it * 0.001, -6.22, 2, 0, null, 5f, 0f, 4f) })
        val end = start + (fixes - 1) * 60_000L
        dao.updatePostTrip(TrackPostTrip(id, end - start, fixes * 111.0, start, end, id.toInt(), TrackLabel.BIKE, 6f, ModeOfTransport.CITY_BIKE))
        id
    }

    private fun idle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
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
        idle { list.adapter!!.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun rideDetailShowsTheRide() {
        val id = ride(1_700_000_000_000, 4)
        val activity = Robolectric.buildActivity(RideDetailActivity::class.java,
            RideDetailActivity.buildRideDetailIntent(RuntimeEnvironment.getApplication(), id)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.ride_nav_host_fragment)!!
        val fragment = host.childFragmentManager.primaryNavigationFragment as RideDetailFragment
        idle { fragment.rideOverviewAdapter.record != null }
        assertEquals(id, fragment.rideOverviewAdapter.record!!.headerId)
        assertEquals(444.0, fragment.rideOverviewAdapter.record!!.distance, 0.0)
    }

    companion object {
        // An earlier test class may have left its app's WorkManager; BikeApp sets up its own.
        @JvmStatic @BeforeClass
        fun forget() = TestHost.forget()
    }
}
