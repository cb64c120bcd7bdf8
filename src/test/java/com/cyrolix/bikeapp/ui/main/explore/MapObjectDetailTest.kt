/*
 * Drives the map-object detail dialog under Robolectric. Each test opens the home map with
 * openMap, taps a known coordinate with touchMap, and then waits on the dialog or on records kept
 * by the AppTest server. open is the shared entry point: it polls the fragment tree for the single
 * MapObjectDetailDialog until its loading bar is gone, then checks the title, so every later
 * lookup runs against a loaded view. reportMenu finds the popup list behind the report button and
 * clicks an entry by its menu id. The offline test cuts network capabilities only after the map is
 * up, so the tap alone happens offline.
 */
package com.cyrolix.bikeapp.ui.main.explore

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.map.view.MapObjectDetailDialog
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import android.view.MenuItem
import androidx.navigation.findNavController
import com.cyrolix.bikeapp.pojos.PlanSpecification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A map object tapped on the map shows its detail; it takes a vote, a comment and a report, its author deletes it, and a route is planned to it; offline nothing opens. */
@RunWith(RobolectricTestRunner::class)
class MapObjectDetailTest : AppTest() {
    /**
     * Read again on each access, so it needs a signed-in user at that moment; the !! throws a
     * NullPointerException if currentUser is null.
     */
    private val uid get() = FirebaseAuth.getInstance().currentUser!!.uid

    /** Taps the object at [lat], [lon] and waits for its detail named [name]. */
    private fun open(activity: MainActivity, map: MapboxMap, lat: Double, lon: Double, name: String): View {
        // touchMap's own doc puts a long press at half a second or more, so 50 ms makes this a
        // tap.
        activity.touchMap(map.projection.toScreenLocation(LatLng(lat, lon)), 50)
        // This is a lambda rather than a value because the dialog appears only after the tap is
        // handled. singleOrNull yields null while no dialog exists, and also if two exist.
        val dialog = { activity.allFragments().filterIsInstance<MapObjectDetailDialog>().singleOrNull()?.view }
        // Waiting for the progress bar to be GONE means the title is read only after loading has
        // finished.
        idleUntil { dialog()?.findViewById<View>(R.id.pb_loading)?.visibility == View.GONE }
        assertEquals(name, dialog()!!.findViewById<TextView>(R.id.tv_title).text.toString())
        return dialog()!!
    }

    /** Picks [item] of the menu that the report button pops up. */
    private fun reportMenu(view: View, item: Int) {
        // The click pops up a PopupWindow, and the shadow of the application keeps the latest one.
        view.findViewById<View>(R.id.report_menu).performClick()
        // The ListView is accepted in either shape: as the popup's content view itself, or as the
        // first child of a wrapping ViewGroup.
        val list = shadowOf(app).latestPopupWindow.contentView.let { it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView }
        // Matching on the MenuItem id means the choice does not depend on item order. single fails
        // the test if that id is missing or appears twice.
        val position = (0 until list.adapter.count).single { (list.adapter.getItem(it) as MenuItem).itemId == item }
        // performItemClick with a null view runs the list's item-click handling for that position,
        // which selects the menu entry.
        list.performItemClick(null, position, 0)
    }

    @Test
    fun aMapObjectTakesAVoteACommentAndAReport() {
        // openMap returns only once the bikestand layer exists in the style, so the tap below can
        // hit its feature.
        val (activity, map) = openMap("bikestand")
        val view = open(activity, map, 53.3072, -6.2236, "Library bike racks")
        view.findViewById<View>(R.id.upvote_button).performClick()
        // The vote is sent asynchronously, so server state is polled. The expected map has exactly
        // one entry: the current user's LIKE.
        idleUntil { server.reactions["mo-library-racks"] == mapOf(uid to "LIKE") }
        view.findViewById<EditText>(R.id.new_comment_text).setText("Full on Mondays")
        view.findViewById<View>(R.id.new_comment_send).performClick()
        // Exactly one comment with the typed text must exist for this object. A duplicate would
        // make singleOrNull return null, and the wait would then time out.
        idleUntil { server.comments["mo-library-racks"]?.singleOrNull()?.get("comment")?.asString == "Full on Mondays" }
        // The vote and the comment come back as shown rows: the voter's avatar and the comment.
        idleUntil { view.findViewById<RecyclerView>(R.id.comments_view).childCount == 1 && view.findViewById<RecyclerView>(R.id.upvotes_view).childCount == 1 }
        // The report goes through the same popup menu. One entry under spamreports is the expected
        // result.
        reportMenu(view, R.id.action_report)
        idleUntil { server.received["spamreports"]?.size == 1 }
    }

    @Test
    fun itsAuthorDeletesAMapObject() {
        val (activity, map) = openMap("repair_stand")
        // Waits until the signed-in user is registered on the server before the object is made
        // theirs.
        idleUntil { server.users.containsKey(uid) }
        // Setting userId to the current uid before the dialog opens makes this user the object's
        // author. reportMenu's single lookup below then needs the delete item to be present.
        server.mapObjects["mo-pump-science"]!!.addProperty("userId", uid)
        val view = open(activity, map, 53.3089, -6.2253, "Pump and tools")
        reportMenu(view, R.id.action_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The key disappearing from server.mapObjects is the proof that the object was deleted.
        idleUntil { !server.mapObjects.containsKey("mo-pump-science") }
    }

    @Test
    fun aRouteIsPlannedToAMapObject() {
        val (activity, map) = openMap("bikestand")
        // Opens the same object as the vote test and makes it the route destination.
        open(activity, map, 53.3072, -6.2236, "Library bike racks").findViewById<View>(R.id.button_as_destination).performClick()
        // The nav host must reach the planner before its back-stack arguments can be read.
        idleUntil { activity.findNavController(R.id.main_nav_host_fragment).currentDestination?.id == R.id.plannerFragment }
        // The planner receives a PlanSpecification parcelable under the planSpec key. Each !!
        // fails the test if the entry, its arguments or the parcelable is missing.
        val spec = activity.findNavController(R.id.main_nav_host_fragment).currentBackStackEntry!!.arguments!!.getParcelable<PlanSpecification>("planSpec")!!
        // The destination must carry exactly the coordinates that were tapped.
        assertEquals(53.3072 to -6.2236, spec.destination!!.lat to spec.destination!!.lon)
    }

    @Test
    fun offlineATappedObjectOpensNothingAndSaysSo() {
        val (activity, map) = openMap("bikestand")
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Giving the active network an empty set of capabilities makes the device look offline.
        // This runs after openMap, which calls online() itself.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        activity.touchMap(map.projection.toScreenLocation(LatLng(53.3072, -6.2236)), 50)
        // A single idle of the main looper runs the tap's handling; nothing is polled because no
        // server reply is awaited.
        shadowOf(Looper.getMainLooper()).idle()
        // The snackbar's text view is found by the Material library's own id.
        val snackbar = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(activity.getString(R.string.no_connection), snackbar.text.toString())
        // allFragments walks child fragment managers, so none proves no detail dialog was attached
        // at any depth.
        assertTrue(activity.allFragments().none { it is MapObjectDetailDialog })
    }
}
