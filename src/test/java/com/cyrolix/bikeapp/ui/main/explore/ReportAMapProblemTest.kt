/*
 * Drives the map-problem report form opened from the long-press place menu, then checks what
 * reaches the server. report is the shared path: long press, the PlaceMenuFragment's feedback
 * button, a category and a subcategory picked from two lists, a name, and submit. The RecyclerView
 * tap helper scrolls through every position, because rows off screen have no view holder. Before
 * searching, it checks that two rows are shown on screen. One test expects a pothole stored at the
 * pressed coordinates. The other expects a traffic report to leave the server's object count
 * unchanged and to show the general error toast.
 */
package com.cyrolix.bikeapp.ui.main.explore

import android.graphics.PointF
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.onScreen
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackReportFragment
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A long-pressed place is reported as a map problem; the upload worker posts it to the backend, and a refusal is shown. */
@RunWith(RobolectricTestRunner::class)
class ReportAMapProblemTest : AppTest() {
    /**
     * The pixel position of the long press; the upload test converts it to coordinates for
     * comparison.
     */
    private val point = PointF(100f, 120f)

    /** Taps the row of [list] titled [title], after seeing that the list shows several rows side by side. */
    private fun RecyclerView.tap(title: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        // Takes only the first two children and requires both to be on screen, which checks the
        // list's layout before any row is searched.
        assertEquals(2, children.take(2).count { it.onScreen() })
        for (i in 0 until adapter!!.itemCount) {
            // Scrolling each position into view and idling lets the list bind that row, so
            // findViewHolderForAdapterPosition finds its holder.
            scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idle()
            val row = findViewHolderForAdapterPosition(i)!!.itemView
            // Titles are compared with the resource text. The first match is clicked and the
            // helper returns at once.
            if (row.findViewById<TextView>(R.id.tv_title).text == context.getString(title)) return run { row.performClick() }
        }
        // Reached only when no row has that title, and fails the test naming the text it looked
        // for.
        throw AssertionError("no row ${context.getString(title)}")
    }

    /** Reports the long-pressed place under [category] and [subcategory] with [name]. */
    private fun MainActivity.report(category: Int, subcategory: Int, name: String) {
        touchMap(point, 1000)
        // The menu's view must exist before its feedback button can be clicked.
        idleUntil { allFragments().filterIsInstance<PlaceMenuFragment>().singleOrNull()?.view != null }
        allFragments().filterIsInstance<PlaceMenuFragment>().single().requireView().findViewById<View>(R.id.button_feedback).performClick()
        idleUntil { allFragments().any { it is FeedbackReportFragment && it.view != null } }
        val form = allFragments().filterIsInstance<FeedbackReportFragment>().single().requireView()
        form.findViewById<RecyclerView>(R.id.recycler_categories).tap(category)
        // The subcategory list is searched only after a category has been tapped in the first
        // list.
        form.findViewById<RecyclerView>(R.id.recycler_subcategories).tap(subcategory)
        form.findViewById<EditText>(R.id.et_name).setText(name)
        form.findViewById<View>(R.id.button_submit).performClick()
    }

    @Test
    fun aPotholeReportedAtALongPressedPlaceIsUploaded() {
        val (activity, map) = openMap()
        // The pressed pixel's coordinates, computed before the press, for comparison with the
        // stored geometry.
        val at = map.projection.fromScreenLocation(point)
        activity.report(R.string.feedback_category_warnings, R.string.feedback_category_pothole, "Deep pothole")

        // Upload runs in the background, so the server's objects are polled for one with this
        // name.
        idleUntil { server.mapObjects.values.any { it["name"]?.asString == "Deep pothole" } }
        val report = server.mapObjects.values.single { it["name"]?.asString == "Deep pothole" }
        // The pothole subcategory must end up as the stored object's layerId.
        assertEquals("pothole", report["layerId"].asString)
        val coordinates = report["geoJSONFeature"].asJsonObject["geometry"].asJsonObject["coordinates"].asJsonArray
        // GeoJSON puts longitude first, so index 0 is longitude and index 1 latitude. A tolerance
        // of 1e-5 degrees absorbs rounding along the way.
        assertEquals(at.longitude, coordinates[0].asDouble, 1e-5)
        assertEquals(at.latitude, coordinates[1].asDouble, 1e-5)
        // The success toast is the user-visible end of the upload.
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.object_uploaded) }
    }

    @Test
    fun aReportTheBackendRefusesEndsInAnError() {
        val (activity, _) = openMap()
        // Counted before reporting, so the final check shows that no object was added.
        val before = server.mapObjects.size
        activity.report(R.string.feedback_category_warnings, R.string.feedback_category_traffic, "Jam")
        // The refusal shows up as the general error toast.
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.error_general) }
        assertEquals(before, server.mapObjects.size)
    }
}
