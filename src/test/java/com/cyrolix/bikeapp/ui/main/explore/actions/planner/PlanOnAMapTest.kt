/*
 * Drives the planner end to end under Robolectric: it opens the planner map inside the main
 * activity, waits for the Mapbox map, and long-presses two coordinates. After each long press it
 * picks a row from the sheet that appears. It then taps the home's action button and follows the
 * started intent into a ride activity, whose route choice list must end up with exactly one
 * alternative. Each step waits on the main looper, because the map, the sheet and the route list
 * all arrive asynchronously.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.planner

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.explore.allFragments
import com.cyrolix.bikeapp.ui.ride.RideActivity
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragment
import com.cyrolix.bikeapp.ui.user.trips.ListSheetDialog
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** On the planner's map a long press sets a point; the home's action button plans between them. */
@RunWith(RobolectricTestRunner::class)
class PlanOnAMapTest : AppTest() {
    @Test
    fun longPressedPointsArePlannedAndTheAlternativesShown() {
        FirebaseAuth.getInstance().signInAnonymously()
        online()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The map fragment lives in the nested nav host, and navigating only posts the
        // transaction, so the looper is idled before the map view is looked up.
        Navigation.findNavController(main, R.id.nested_nav_host_fragment).navigate(R.id.action_plannerMapFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val mapView = main.findViewById<MapView>(R.id.map_view)
        var map: MapboxMap? = null
        // The callback runs later on the main thread, so map stays null until idleUntil lets it
        // through.
        mapView.getMapAsync { map = it }
        idleUntil { map != null }

        // A finger held on each point; the sheet offers origin, destination, waypoint.
        for ((point, role) in listOf(LatLng(53.3065, -6.2237) to 0, LatLng(53.3438, -6.2546) to 1)) {
            // Converts the coordinate to pixels on the current camera, so the touch lands exactly
            // on that point.
            val at = map!!.projection.toScreenLocation(point)
            val down = SystemClock.uptimeMillis()
            mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
            // Advancing the looper clock by a second with the finger still down is what turns the
            // press into a long press before the UP arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
            mapView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0))
            // A lambda rather than a value, because the dialog is only created after the long
            // press; singleOrNull gives null while there is no sheet or more than one.
            val sheet = { main.allFragments().filterIsInstance<ListSheetDialog<*>>().singleOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
            idleUntil { sheet()?.findViewHolderForAdapterPosition(role) != null }
            sheet()!!.findViewHolderForAdapterPosition(role)!!.itemView.performClick()
            // Waiting for the sheet to close keeps the next round's singleOrNull from seeing two
            // dialogs.
            idleUntil { main.allFragments().none { it is ListSheetDialog<*> } }
        }

        main.findViewById<android.view.View>(R.id.action_fab).performClick()
        // The application shadow queues every started intent; each nextStartedActivity call takes
        // the next one off the queue.
        val started = shadowOf(app)
        var next = started.nextStartedActivity
        // Any intent that is not for the ride activity is discarded by pulling the next one and
        // returning false, so the wait ends only on the ride intent.
        idleUntil { next?.component?.className == RideActivity::class.java.name || run { next = started.nextStartedActivity; false } }
        // Built from the captured intent so the planned points in its extras reach the ride
        // activity.
        val ride = Robolectric.buildActivity(RideActivity::class.java, next).setup().get()
        // The route choice screen is the primary navigation fragment of the ride's nav host.
        val choice = ride.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as RouteChoiceFragment
        // Routes come back asynchronously, so the count is checked only once the list is
        // non-empty.
        idleUntil { choice.routeChoiceAdapter.itemCount > 0 }
        assertEquals(1, choice.routeChoiceAdapter.itemCount)
    }
}
