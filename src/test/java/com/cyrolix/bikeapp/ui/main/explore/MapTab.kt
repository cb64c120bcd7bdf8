package com.cyrolix.bikeapp.ui.main.explore

import android.graphics.PointF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.main.MainActivity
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
