package com.cyrolix.bikeapp.ui.ride

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import com.cyrolix.bikeapp.location.NavigationService
import com.cyrolix.bikeapp.ui.history.RideDetailActivity
import com.cyrolix.bikeapp.ui.history.RideFinishDialog
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.explore.allFragments
import com.cyrolix.ucdublin.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import kotlinx.coroutines.runBlocking

/**
 * What the device does for a ride: Android creates the navigation service, runs it when the app
 * starts it (from then on the screens' bindings connect), and the GPS reports fixes.
 */
class RideDevice(private val app: Application) {
    private val intent = Intent(app, NavigationService::class.java)
    val service: ServiceController<NavigationService>

    private val component = ComponentName(app, NavigationService::class.java)
    @Suppress("UNCHECKED_CAST")
    private val unbindable = ShadowInstrumentation::class.java.getDeclaredField("unbindableComponents").apply { isAccessible = true }
        .get(Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())) as MutableList<ComponentName>

    /** The bindings that don't wait for this device's service: made before it, or connected already. */
    private var connected: Set<ServiceConnection>

    init {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION)
        service = Robolectric.buildService(NavigationService::class.java, intent).create()
        // Until it runs, a binding without BIND_AUTO_CREATE waits.
        if (component !in unbindable) unbindable += component
        connected = shadowOf(app).boundServiceConnections.toSet()
    }

    /**
     * The user starts recording a ride: on the home screen's rides tab (the one its badge marks), the
     * record button; returns the ride screen that the app opens.
     */
    fun record(): RideActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(home.allFragments().filterIsInstance<HomeFragment>().single().ridesTab!!.value).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        lateinit var ride: RideActivity
        start {
            home.findViewById<View>(R.id.action_fab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val opened = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == RideActivity::class.java.name }
            ride = Robolectric.buildActivity(RideActivity::class.java, opened).setup().get()
        }
        return ride
    }

    /**
     * The user's [tap] starts the service: it runs the start command the app sent (other services
     * the app started are skipped), then the screens' bindings connect to it, those made while it
     * wasn't running too, as Android connects them after the start command.
     */
    fun start(tap: () -> Unit) {
        tap()
        shadowOf(Looper.getMainLooper()).idle()
        // The screens' bindings; those the service makes itself (a replay's mock GPS) the host connects.
        val waiting = shadowOf(app).boundServiceConnections - connected
        service.withIntent(generateSequence { shadowOf(app).nextStartedService }
            .last { it.component == component }).startCommand(0, 1)
        unbindable -= component
        val binder = service.get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder)
        waiting.forEach { it.onServiceConnected(component, binder) }
        connected = shadowOf(app).boundServiceConnections.toSet()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The user taps the tracking card's finish, then the dialog's; returns the post-trip screen that then opens. */
    fun finish(ride: RideActivity): RideDetailActivity {
        ride.findViewById<View>(R.id.button_finish).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ride.supportFragmentManager.findFragmentByTag("DIALOG_ID") as RideFinishDialog).requireView()
            .findViewById<View>(R.id.positive_button).performClick()
        val detailIntent = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == RideDetailActivity::class.java.name }
        return Robolectric.buildActivity(RideDetailActivity::class.java, detailIntent).setup().get()
    }

    /** Rides north (or [east]) of ([lat], [lon]) from [fromMeters] to [toMeters], a fix every 10 m at 5 m/s. */
    fun ride(lat: Double, lon: Double, fromMeters: Int, toMeters: Int, east: Boolean = false) {
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        val headerId = service.get().serviceStatus.replayCache.last()!!.headerId
        val stored = { runBlocking { service.get().trackDao.loadLocations(headerId) }.size }
        for (m in fromMeters..toMeters step 10) {
            val before = stored()
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = if (east) lat else lat + m / 111_200.0
                longitude = if (east) lon + m / 111_200.0 / Math.cos(Math.toRadians(lat)) else lon
                time = System.currentTimeMillis()
                accuracy = 5f
                speed = 5f
            })
            // The service stores each fix off the main thread, in their order only if each is stored
            // before the next comes, as a device's fixes seconds apart are (it drops the first two
            // after each start of its updates).
            var waits = 0
            while (stored() == before && waits++ < 200) Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
