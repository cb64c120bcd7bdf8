/*
 * Checks the planner's trip picker end to end, for a guest whose last location is set in the
 * location preferences before the activity starts. The planner is opened the way openPlanner does,
 * but MainActivity is kept so the whole fragment tree can be searched for the picker. The test
 * waits for the picker's adapter to hold two places and lays the list out at a fixed size so its
 * rows get view holders. It then checks the category dialog and picks the first place. The result
 * is read back from the planner's view model and its chip group.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.explore.allFragments
import com.cyrolix.ucdublin.R
import com.google.android.material.chip.Chip
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The planner's trip section opens the picker of places to visit near the user; a picked place joins the trip. */
@RunWith(RobolectricTestRunner::class)
class PickPlacesForATripTest : AppTest() {
    @Test
    fun aPlaceNearTheUserIsPickedForTheTrip() {
        // Set before MainActivity is built; the trip point expected at the end has these same
        // coordinates.
        component.provideLocationPreferencesProvider.get().lastLocation = SimpleLocation(53.2942, -6.1357)
        FirebaseAuth.getInstance().signInAnonymously()
        online()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Navigates with isTab set to false, the same argument openPlanner uses.
        Navigation.findNavController(main, R.id.main_nav_host_fragment).navigate(R.id.plannerFragment, bundleOf("isTab" to false))
        shadowOf(Looper.getMainLooper()).idle()
        val planner = main.allFragments().filterIsInstance<PlannerFragment>().single()

        planner.requireView().findViewById<View>(R.id.trip_locations).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single fails if the trip button did not open exactly one picker.
        val picker = main.allFragments().filterIsInstance<TripPickerFragment>().single()
        val list = picker.requireView().findViewById<RecyclerView>(R.id.recycler)
        // The adapter fills asynchronously; two items is the expected count.
        idleUntil { picker.tripAdapter.itemCount == 2 }
        // The list's rows as a full screen lays them out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        // layout after measure gives the rows their positions, so
        // findViewHolderForAdapterPosition(0) below finds a holder.
        list.layout(0, 0, 1080, 1920)
        // Order is checked as well as names.
        assertEquals(listOf("Harbour cafe", "Herbert Park pond"), picker.tripAdapter.currentList.map { it.name })

        // The categories offered are the POI layers only.
        idleUntil { picker.viewModel.availableCategories.isNotEmpty() }
        // The wait above means the dialog lists categories that have already loaded.
        picker.requireView().findViewById<View>(R.id.filter).performClick()
        val categories = (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter
        // Compared as a set, so the dialog's order does not matter.
        assertEquals(setOf("Viewpoints", "Cafes"), (0 until categories.count).map { categories.getItem(it).toString() }.toSet())
        // Dismissed so the clicks that follow reach the picker.
        ShadowDialog.getLatestDialog().dismiss()

        // Selects row 0, which the check above shows is Harbour cafe.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        picker.requireView().findViewById<View>(R.id.done).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one trip point, carrying the picked place's coordinates.
        assertEquals(listOf(53.2942 to -6.1357), planner.plannerViewModel.planSpec.value.tripPoints.map { it!!.lat to it.lon })
        // The chip group's first chip names the picked place.
        assertEquals("Harbour cafe", (planner.binding.chipGroup.getChildAt(0) as Chip).text.toString())
    }
}
