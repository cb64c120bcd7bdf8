package com.cyrolix.bikeapp.ui.places

import android.app.Activity
import android.content.Intent
import android.os.Looper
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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** J12: places are searched in the place chooser (backend suggestions, saved places) and the pick goes back to its caller. */
@RunWith(RobolectricTestRunner::class)
class PlaceSearchTest : AppTest() {
    private fun View.shows(text: String): Boolean =
        (this is TextView && this.text.toString() == text) || (this is ViewGroup && children.any { it.shows(text) })

    /** Starts the chooser with [intent], taps the row of [list] that shows [text], and returns the chooser's result. */
    private fun choose(intent: Intent, list: Int, text: String, typed: String? = null): Intent {
        val chooser = Robolectric.buildActivity(PlaceChooserActivity::class.java, intent).setup().get()
        typed?.let { chooser.findViewById<EditText>(R.id.search_text).setText(it) }
        val rows = chooser.findViewById<RecyclerView>(list)
        idleUntil { rows.children.any { it.shows(text) } }
        rows.children.first { it.shows(text) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        return shadowOf(chooser).resultIntent
    }

    @Test
    fun theMapsSearchFindsAPlaceThatTheMapThenShows() {
        val (activity, _) = openMap()
        activity.findViewById<View>(R.id.action_fab).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        val result = choose(request.intent, R.id.recycler_searchList, "James Joyce Library", typed = "library")
        val place = result.getParcelableExtra<TargetLocation>("chosenPlace")!!
        assertEquals(53.3072 to -6.2236, place.lat to place.lon)

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        idleUntil { activity.allFragments().filterIsInstance<PlaceMenuFragment>().singleOrNull()?.view != null }
    }

    @Test
    fun aSavedPlaceIsPickedForAPlannersWaypoint() {
        val dao = component.placeRepositoryProvider.get().placeDao
        var id = 0L
        thread { id = dao.insert(Place.Builder().apply { location = SimpleLocation(53.31, -6.22); customName = "Office"; placeType = 2 }.build()) }.join()
        val result = choose(PlaceChooserActivity.buildIntent(app, null, 2, 1, null), R.id.recycler_places, "Office")
        assertEquals(id, result.getParcelableExtra<TargetLocation>("chosenPlace")!!.dbId)
        assertEquals(1, result.getIntExtra("WAYPOINT_ID", -1))
    }
}
