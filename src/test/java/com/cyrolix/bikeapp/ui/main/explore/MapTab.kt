package com.cyrolix.bikeapp.ui.main.explore

import android.graphics.PointF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment
import com.cyrolix.bikeapp.ui.ride.RideActivity
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Every fragment shown in the activity, nested ones included. */
fun FragmentActivity.allFragments(): List<Fragment> {
    fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
    return supportFragmentManager.fragments.flatMap(::all)
}

/** The home screen of a signed-in guest, online, on its map tab, once the map shows [layers]. */
fun AppTest.openMap(vararg layers: String = arrayOf("saved_places_layer")): Pair<MainActivity, MapboxMap> {
    online()
    FirebaseAuth.getInstance().signInAnonymously()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    var map: MapboxMap? = null
    activity.findViewById<MapView>(R.id.mapView).getMapAsync { m -> m.getStyle { map = m } }
    idleUntil { layers.all { map?.style?.getLayer(it) != null } }
    return activity to map!!
}

/** A finger on the map at [point] for [millis]: a tap, or a long press from half a second on. */
fun MainActivity.touchMap(point: PointF, millis: Long) {
    val view = findViewById<MapView>(R.id.mapView)
    val down = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, point.x, point.y, 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, point.x, point.y, 0))
}

/** The planner that the home screen opens, for a signed-in guest, online. */
fun AppTest.openPlanner(): PlannerFragment {
    FirebaseAuth.getInstance().signInAnonymously()
    online()
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    Navigation.findNavController(main, R.id.main_nav_host_fragment).navigate(R.id.plannerFragment, bundleOf("isTab" to false))
    shadowOf(Looper.getMainLooper()).idle()
    return main.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment as PlannerFragment
}

/** Plans from [origin] to [destination] with the planner's search button; returns the ride screen that it opens. */
fun AppTest.planRoute(origin: TargetLocation, destination: TargetLocation): RideActivity {
    val planner = openPlanner()
    planner.plannerViewModel.setOriginLocation(origin)
    planner.plannerViewModel.setDestinationLocation(destination)
    shadowOf(Looper.getMainLooper()).idle()
    planner.requireView().findViewById<View>(R.id.search_button).performClick()
    val started = shadowOf(app)
    var next = started.nextStartedActivity
    idleUntil { next?.component?.className == RideActivity::class.java.name || run { next = started.nextStartedActivity; false } }
    return Robolectric.buildActivity(RideActivity::class.java, next).setup().get()
}
