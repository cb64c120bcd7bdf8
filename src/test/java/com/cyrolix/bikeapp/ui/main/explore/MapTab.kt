package com.cyrolix.bikeapp.ui.main.explore

import android.content.ComponentName
import android.os.Looper
import androidx.fragment.app.Fragment
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.location.NavigationService
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.Style
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the app's home on its map tab, as a returning guest whose intro is done. */
object MapTab {
    val component get() = (RuntimeEnvironment.getApplication() as BikeAppComponentHost).component as DaggerBikeAppComponent

    fun start(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val hints = component.provideHintPreferencesProvider.get()
        hints.preferences.edit().putBoolean(hints.prefWelcomeDone, true).commit()
        // Bound without BIND_AUTO_CREATE, the navigation service connects only once a ride runs.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, NavigationService::class.java))
        FirebaseAuth.getInstance().signInAnonymously()
        idle()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /** Idles the main looper while background work (database, backend) comes back. */
    fun idle(until: () -> Boolean = { false }) {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(40)
        }
    }

    /** Every fragment shown in [activity], nested ones included. */
    fun fragments(activity: MainActivity): List<Fragment> {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
        return activity.supportFragmentManager.fragments.flatMap(::all)
    }

    fun style(activity: MainActivity): Style = activity.findViewById<MapView>(R.id.mapView).let { view ->
        var style: Style? = null
        view.getMapAsync { map -> map.getStyle { style = it } }
        idle { style != null }
        style!!
    }
}
