/*
 * Exercises PlaceChooserActivity through three lists or modes: the search list with typed text,
 * the saved-places list and the map. The choose helper starts the chooser, waits for a row showing
 * a given text, taps it and returns the result intent. Tests read "chosenPlace" (a TargetLocation)
 * and "WAYPOINT_ID" from that intent. Saved places are inserted through the place DAO on a joined
 * thread before the chooser starts. One test feeds the result back to the map activity and waits
 * for a PlaceMenuFragment's view.
 */
package com.cyrolix.bikeapp.ui.places

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.ui.main.explore.PlaceMenuFragment
import com.cyrolix.bikeapp.ui.main.explore.allFragments
import com.cyrolix.bikeapp.ui.main.explore.openMap
import com.cyrolix.ucdublin.R
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** Places are searched in the place chooser (backend suggestions, saved places, pick on map) and the pick goes back to its caller. */
@RunWith(RobolectricTestRunner::class)
class PlaceSearchTest : AppTest() {
    /**
     * Recursive depth-first match on exact text: a row counts when it, or any view nested in it,
     * is a TextView showing exactly text.
     */
    private fun View.shows(text: String): Boolean =
        (this is TextView && this.text.toString() == text) || (this is ViewGroup && children.any { it.shows(text) })

    /** Starts the chooser with [intent], taps the row of [list] that shows [text], and returns the chooser's result. */
    private fun choose(intent: Intent, list: Int, text: String, typed: String? = null, rotated: Boolean = false): Intent {
        // With rotated, recreate() rebuilds the activity before get(), so the later steps act on
        // the rebuilt chooser and test that its start extras survive.
        val chooser = Robolectric.buildActivity(PlaceChooserActivity::class.java, intent).setup().apply { if (rotated) recreate() }.get()
        // Text is typed only when typed is given; the saved-place tests leave the search field
        // empty.
        typed?.let { chooser.findViewById<EditText>(R.id.search_text).setText(it) }
        val rows = chooser.findViewById<RecyclerView>(list)
        // Rows are filled asynchronously, so the helper waits until one shows the text, then taps
        // the first such row.
        idleUntil { rows.children.any { it.shows(text) } }
        rows.children.first { it.shows(text) }.performClick()
        idleUntil { chooser.isFinishing }
        // A tap on a row must finish the chooser with RESULT_OK; its result intent is what callers
        // inspect.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        return shadowOf(chooser).resultIntent
    }

    @Test
    fun theMapsSearchFindsAPlaceThatTheMapThenShows() {
        val (activity, _) = openMap()
        activity.findViewById<View>(R.id.action_fab).performClick()
        // The FAB must start the chooser for a result; the captured intent starts it here and is
        // handed back with the result at the end.
        val request = shadowOf(activity).nextStartedActivityForResult
        val result = choose(request.intent, R.id.recycler_searchList, "James Joyce Library", typed = "library")
        val place = result.getParcelableExtra<TargetLocation>("chosenPlace")!!
        // Compares latitude and longitude as one Pair; equality on doubles is exact, so the served
        // place must have these very values.
        assertEquals(53.3072 to -6.2236, place.lat to place.lon)

        // Delivers the chooser's result to the map activity as if the chooser had returned.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        idleUntil { activity.allFragments().filterIsInstance<PlaceMenuFragment>().singleOrNull()?.view != null }
    }

    @Test
    fun aPickedSuggestionIsListedInTheHistoryOfTheNextSearch() {
        // HIDE_MAP is set by its full key string; the same intent starts both choosers.
        val search = Intent(app, PlaceChooserActivity::class.java).putExtra("com.cyrolix.bikeapp.ui.places.PlaceChooserActivity.HIDE_MAP", true)
        choose(search, R.id.recycler_searchList, "James Joyce Library", typed = "library")
        // A second chooser from the same intent must list the place picked in the first one under
        // its search history.
        val next = Robolectric.buildActivity(PlaceChooserActivity::class.java, search).setup().get()
        val history = next.findViewById<RecyclerView>(R.id.recycler_searchHistory)
        idleUntil { history.children.any { it.shows("James Joyce Library") } }
    }

    @Test
    fun aSavedPlaceIsPickedForAPlannersWaypoint() {
        val dao = component.placeRepositoryProvider.get().placeDao
        var id = 0L
        // insert returns the new row's id, kept to compare with the picked place's dbId.
        thread { id = dao.insert(Place.Builder().apply { location = SimpleLocation(53.31, -6.22); customName = "Office"; placeType = 2 }.build()) }.join()
        // The fourth argument, 1, is echoed back by the chooser as WAYPOINT_ID.
        val result = choose(PlaceChooserActivity.buildIntent(app, null, 2, 1, null), R.id.recycler_places, "Office")
        assertEquals(id, result.getParcelableExtra<TargetLocation>("chosenPlace")!!.dbId)
        // The default -1 tells a missing extra apart from waypoint 0.
        assertEquals(1, result.getIntExtra("WAYPOINT_ID", -1))
    }

    @Test
    fun aRotatedChooserStillPicksForItsWaypoint() {
        val dao = component.placeRepositoryProvider.get().placeDao
        thread { dao.insert(Place.Builder().apply { location = SimpleLocation(53.31, -6.22); customName = "Office"; placeType = 2 }.build()) }.join()
        val result = choose(PlaceChooserActivity.buildIntent(app, null, 2, 1, null), R.id.recycler_places, "Office", rotated = true)
        assertEquals(1, result.getIntExtra("WAYPOINT_ID", -1))
    }

    @Test
    fun aPlannersPlaceIsPickedOnTheMap() {
        // Here the fourth argument is 0, so the result must carry waypoint 0.
        val chooser = Robolectric.buildActivity(PlaceChooserActivity::class.java, PlaceChooserActivity.buildIntent(app, null, 2, 0, null)).setup().get()
        chooser.findViewById<View>(R.id.btn_go_map).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val view = chooser.findViewById<MapView>(R.id.mapView)
        var map: MapboxMap? = null
        view.getMapAsync { map = it }
        // The map counts as ready once its style has loaded; the drag before that would not move
        // the camera.
        idleUntil { map?.style != null }
        // The map is dragged; the place under its centre answers the planner.
        val down = SystemClock.uptimeMillis()
        // A drag of 60 px right and 40 px down over 100 ms, built from a down, a move and an up
        // sharing one downTime.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 160f, 140f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 160f, 140f, 0))
        // The camera target after the drag is what the chooser must return once map_ok is tapped.
        val centre = map!!.cameraPosition.target
        chooser.findViewById<View>(R.id.map_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val place = shadowOf(chooser).resultIntent.getParcelableExtra<TargetLocation>("chosenPlace")!!
        assertEquals(centre.latitude to centre.longitude, place.lat to place.lon)
        assertEquals(0, shadowOf(chooser).resultIntent.getIntExtra("WAYPOINT_ID", -1))
    }
}
