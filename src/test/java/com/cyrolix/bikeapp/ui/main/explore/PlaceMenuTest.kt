/*
 * Exercises the menu that a long press on the home map opens, using openMap and a 1000 ms touchMap
 * from this package. menu() is the gate each test waits on. It returns the single
 * PlaceMenuFragment's view only once its selected place is a Success, so buttons are clicked only
 * after the place has resolved. Saved places are read straight from the DAO through runBlocking,
 * so storage is checked instead of the screen. The first test chains save, reopen and delete on
 * the same point, so its steps depend on that order.
 */
package com.cyrolix.bikeapp.ui.main.explore

import android.graphics.PointF
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.tap
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.explore.actions.SavePlaceFragment
import com.cyrolix.ucdublin.R
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A long press on the map opens the place menu, titled with the point's address, which saves the place with a name and type, deletes it, or plans to it. */
@RunWith(RobolectricTestRunner::class)
class PlaceMenuTest : AppTest() {
    /**
     * These are screen pixels, not coordinates. Tests that need latitude and longitude convert
     * them through the map's projection.
     */
    private val point = PointF(100f, 120f)
    /**
     * This is a getter, so each read queries the DAO again and sees writes made since the last
     * check. runBlocking blocks the test thread for the call.
     */
    private val saved get() = runBlocking { component.placeRepositoryProvider.get().placeDao.savedSync() }
    /**
     * Returns null when there is no menu, more than one, no view yet, or a selected place that is
     * not a Success. idleUntil treats null as not ready.
     */
    private fun MainActivity.menu() = allFragments().filterIsInstance<PlaceMenuFragment>().singleOrNull()
        ?.takeIf { it.view != null && it.selectedPlaceViewModel.selectedPlace.value is Success }?.view

    @Test
    fun aLongPressedPlaceIsSavedWithNameAndTypeThenDeleted() {
        val (activity, map) = openMap()
        // 1000 ms is past the half-second that makes a long press.
        activity.touchMap(point, 1000)
        idleUntil { activity.menu() != null }
        activity.menu()!!.findViewById<View>(R.id.button_save).performClick()
        // The save form is a separate fragment, so the test polls until its view exists.
        idleUntil { activity.allFragments().any { it is SavePlaceFragment && it.view != null } }
        val form = activity.allFragments().filterIsInstance<SavePlaceFragment>().single().requireView()
        form.findViewById<EditText>(R.id.place_name_text).setText("Office")
        form.findViewById<View>(R.id.action_button).performClick()
        // Saving is asynchronous, so the DAO is polled until a row appears.
        idleUntil { saved.isNotEmpty() }
        // Only a name was typed and no type was picked, so 1 is the type stored in that case.
        // single also fails if more than one place was saved.
        assertEquals("Office" to 1, saved.single().let { it.customName to it.placeType })

        // The saved place is drawn on the map; a later long press on it opens its menu, which offers to delete it, not
        // to save it again, and the place stays saved and drawn.
        val drawn = saved.single().location.let { map.projection.toScreenLocation(LatLng(it.lat, it.lon)) }
        // Querying the layer at the projected pixel waits until the saved place is rendered, so
        // the next press lands on it.
        idleUntil { map.queryRenderedFeatures(drawn, "saved_places_layer").isNotEmpty() }
        activity.touchMap(drawn, 1000)
        // isShown needs the view and all its ancestors to be visible, so this also waits for the
        // menu to finish laying out.
        idleUntil { activity.menu()?.findViewById<View>(R.id.button_delete_saved)?.isShown == true }
        assertFalse(activity.menu()!!.findViewById<View>(R.id.button_save).isShown)
        assertEquals("Office" to 1, saved.single().let { it.customName to it.placeType })
        assertTrue(map.queryRenderedFeatures(drawn, "saved_places_layer").isNotEmpty())
        // A tap on it opens its menu, whose delete removes it.
        activity.touchMap(drawn, 50)
        idleUntil { activity.menu()?.findViewById<View>(R.id.button_delete_saved)?.visibility == View.VISIBLE }
        activity.menu()!!.findViewById<View>(R.id.button_delete_saved).performClick()
        // Deletion is confirmed in the database, not only on screen.
        idleUntil { saved.isEmpty() }
    }

    @Test
    fun theMenuIsTitledWithTheAddressOfTheLongPressedPoint() {
        val (activity, _) = openMap()
        activity.touchMap(point, 1000)
        idleUntil { activity.menu() != null }
        // The geocoder stand-in answers with its place nearest to the point.
        val texts = listOf(R.id.place_title, R.id.place_subtitle).map { activity.menu()!!.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("Trinity College", "College Green, Dublin"), texts)
    }

    @Test
    fun theMenuPlansARouteToTheLongPressedPlace() {
        val (activity, map) = openMap()
        // The projection is read before the press, so the expected coordinates are those of the
        // exact pixel touched.
        val pressed = map.projection.fromScreenLocation(point)
        activity.touchMap(point, 1000)
        idleUntil { activity.menu() != null }
        activity.menu()!!.findViewById<View>(R.id.button_route).performClick()
        val nav = activity.findNavController(R.id.main_nav_host_fragment)
        idleUntil { nav.currentDestination?.id == R.id.plannerFragment }
        // Each !! fails the test if the planner was opened without arguments, a plan specification
        // or a destination.
        val destination = nav.currentBackStackEntry!!.arguments!!.getParcelable<PlanSpecification>("planSpec")!!.destination!!
        // The destination must equal the pressed point's projected coordinates exactly.
        assertEquals(pressed.latitude to pressed.longitude, destination.lat to destination.lon)
    }

    @Test
    fun choosingAnotherPlaceTypeLeavesOnlyThatTypeChecked() {
        val (activity, _) = openMap()
        activity.touchMap(point, 1000)
        idleUntil { activity.menu() != null }
        activity.menu()!!.findViewById<View>(R.id.button_save).tap()
        idleUntil { activity.allFragments().any { it is SavePlaceFragment && it.view != null } }
        val types = activity.allFragments().filterIsInstance<SavePlaceFragment>().single().requireView()
            .findViewById<RecyclerView>(R.id.place_type_recycler_view)
        // Reads the Checkable state of the four rows. The !! assumes all four are bound, which the
        // wait below ensures before this is first called.
        fun checked() = (0 until 4).map { (types.findViewHolderForAdapterPosition(it)!!.itemView as Checkable).isChecked }
        // Four children means every type row is laid out, so positions 0 to 3 all have view
        // holders.
        idleUntil { types.childCount == 4 }
        types.findViewHolderForAdapterPosition(1)!!.itemView.tap()
        // Waits for the tap to take effect before checking that it is the only checked row.
        idleUntil { checked()[1] }
        // After tapping row 1, the list must read false, true, false, false, so any row checked
        // earlier has been cleared.
        assertEquals(listOf(false, true, false, false), checked())
    }
}
