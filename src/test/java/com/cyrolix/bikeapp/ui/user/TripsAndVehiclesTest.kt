/*
 * Runs MainActivity with an anonymous user, who is signed in before each test, and checks vehicles
 * against the server's per-user vehicle map. The vehicle tests reach the list dialog through the
 * nav controller; a select flag chooses between picking the vehicle stored in the ride preferences
 * and adding or editing one. From there they go on to the editor fragment, whose fields and save
 * button drive the backend. The trip tests filter the trips tab by bike type, open a trip's
 * detail, and pass its plan on as an intent extra. Trip links go through DeepLinkActivity, whose
 * started intent builds MainActivity on the detail.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.onScreen
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.ui.activities.DeepLinkActivity
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment
import com.cyrolix.bikeapp.ui.user.trips.ListSheetDialog
import com.cyrolix.bikeapp.ui.user.trips.TripDetailFragment
import com.cyrolix.bikeapp.ui.user.trips.TripFilter
import com.cyrolix.bikeapp.ui.user.trips.TripsTabFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleEditFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleListDialogFragment
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleTypeSelectorFragment
import com.cyrolix.ucdublin.R
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import com.cyrolix.bikeapp.data.model.Vehicle
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Trips near the user, filtered by bike type; a trip's detail opens it in the planner; trip links open the detail.
 * Vehicles are added (the editor saying what each field takes), named, chosen for the planner and deleted, in step
 * with the backend; the planner keeps a chosen vehicle type; the vehicle sync brings the backend's vehicles, and signed out
 * it fails, keeping the device's.
 */
@RunWith(RobolectricTestRunner::class)
class TripsAndVehiclesTest : AppTest() {
    /**
     * Lazy, so MainActivity is built only when a test first touches it, after open() has signed
     * the user in.
     */
    private val screen by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val activity get() = screen.get()
    /**
     * Throws when nobody is signed in, so use it only after open() has run.
     */
    private val uid get() = FirebaseAuth.getInstance().currentUser!!.uid
    /**
     * Name and type of each vehicle the server holds for the current uid, or an empty list when it
     * has none; for the road bike added below this is ("Commuter", "ROAD_BIKE").
     */
    private val onServer get() = server.vehicles[uid].orEmpty().values.map { it["name"].asString to it["type"].asString }

    @Before
    fun open() {
        FirebaseAuth.getInstance().signInAnonymously()
        // The sign-in may finish later, so the test waits for a current user before any test body
        // runs.
        idleUntil { FirebaseAuth.getInstance().currentUser != null }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Returns the last fragment of type T in the nav host's child manager; last() throws if none
     * is there.
     */
    private inline fun <reified T : Fragment> shown(): T =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!.childFragmentManager.fragments.filterIsInstance<T>().last()
    /**
     * Navigates to the vehicle list with the select flag; true is used to pick a vehicle for
     * rides, false to add or edit one.
     */
    private fun list(select: Boolean): VehicleListDialogFragment {
        activity.navController.navigate(R.id.vehicleManagersFragment, Bundle().apply { putBoolean("select", select) })
        idle()
        return shown()
    }

    private fun addVehicle(name: String) {
        list(false).requireView().findViewById<View>(R.id.add_button).performClick()
        idle()
        val edit = shown<VehicleEditFragment>()
        val types = edit.requireView().findViewById<RecyclerView>(R.id.bike_type_recycler_view)
        // Finds the row again on each call, since the type rows are bound after the editor opens.
        val road = { types.children.firstOrNull { it.findViewById<TextView>(R.id.label).text == activity.getString(R.string.road_bike) } }
        idleUntil { road() != null }
        road()!!.performClick()
        // The editor's title comes first; each field says what it takes, an electric vehicle's too.
        val view = edit.requireView()
        // Returns the view's top on screen; getLocationOnScreen writes x at index 0 and y at index
        // 1.
        val top = { id: Int -> IntArray(2).also { view.findViewById<View>(id).getLocationOnScreen(it) }[1] }
        assertTrue(view.findViewById<Toolbar>(R.id.toolbar).run { onScreen() && title == activity.getString(R.string.add_vehicle_action) })
        // Each of these views starts below the toolbar's top, so the title comes first.
        assertTrue(listOf(R.id.electric_switch, R.id.nickname_layout, R.id.save).all { top(R.id.toolbar) < top(it) })
        val electric = view.findViewById<TextView>(R.id.electric_switch)
        assertEquals(activity.getString(R.string.intro_vehicle_electric), electric.text.toString())
        // Only layouts on screen count, so the list grows and shrinks with the electric switch.
        val hints = { listOf(R.id.nickname_layout, R.id.brand_layout, R.id.battery_layout, R.id.engine_layout, R.id.torque_layout)
            .map { view.findViewById<TextInputLayout>(it) }.filter { it.onScreen() }.map { it.hint.toString() } }
        assertEquals(listOf("Name", "Brand"), hints())
        electric.performClick()
        // Switching electric on adds the battery, motor power and torque fields, five in all.
        idleUntil { hints().size == 5 }
        assertEquals(listOf("Name", "Brand", "Battery capacity (Wh)", "Motor power (W)", "Motor torque (Nm)"), hints())
        electric.performClick()
        // Switching it off again leaves only name and brand.
        idleUntil { hints().size == 2 }
        edit.requireView().findViewById<TextView>(R.id.nickname_input).text = name
        idle()
        // Save is enabled even for an empty name, which the unnamed-vehicle test relies on.
        assertTrue(edit.binding.save.isEnabled)
        edit.binding.save.performClick()
        idle()
    }

    @Test
    fun aNewVehicleIsListedAndReachesTheBackend() {
        addVehicle("Commuter")
        idleUntil { onServer.isNotEmpty() }
        // The type reaches the server as its enum name.
        assertEquals(listOf("Commuter" to "ROAD_BIKE"), onServer)
        // The vehicle is a shown row of the list, with its name.
        val list = shown<VehicleListDialogFragment>().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.childCount == 1 }
        val name = list.getChildAt(0).findViewById<TextView>(R.id.name)
        // Name and line count are compared together, so the row must show the name on a single
        // line.
        assertEquals("Commuter" to 1, name.text.toString() to name.lineCount)
    }

    @Test
    fun anUnnamedVehicleTakesItsTypesNameIsChosenForThePlannerAndDeleted() {
        addVehicle("")
        idleUntil { onServer.isNotEmpty() }
        // With no name typed, the server gets the type's shown name "Road bike" as the name.
        assertEquals(listOf("Road bike" to "ROAD_BIKE"), onServer)

        val chooser = list(true)
        idleUntil { chooser.adapter.itemCount == 1 }
        val recycler = chooser.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The row's view holder exists only once it is laid out, so the test waits before clicking
        // it.
        idleUntil { recycler.findViewHolderForAdapterPosition(0) != null }
        // In chooser mode, tapping the only row stores its id as the selected vehicle.
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val vehicle = runBlocking { component.vehicleRepository().vehicleDao.loadVehicles() }.single()
        assertEquals(vehicle.id, component.provideRidePreferencesProvider.get().selectedVehicleId)

        val editor = list(false).also { idleUntil { it.adapter.itemCount == 1 } }
        // Opens the editor for the stored vehicle's id directly instead of tapping its row.
        editor.onEdit(vehicle.id)
        idle()
        val edit = shown<VehicleEditFragment>()
        idleUntil { edit.binding.delete.isEnabled }
        edit.binding.delete.performClick()
        idle()
        // Deleting asks for confirmation; its positive button removes the vehicle from the server
        // too.
        ShadowDialog.getLatestDialog().let { it as androidx.appcompat.app.AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { onServer.isEmpty() }
    }

    @Test
    fun aNameTypedInTheEditorOutlivesTurningTheScreen() {
        list(false).requireView().findViewById<View>(R.id.add_button).performClick()
        idle()
        shown<VehicleEditFragment>().requireView().findViewById<TextView>(R.id.nickname_input).text = "Commuter"
        idle()
        // Recreating the activity, as when the screen turns, rebuilds the editor; the typed name
        // must come back.
        screen.recreate()
        idle()
        assertEquals("Commuter", shown<VehicleEditFragment>().requireView().findViewById<TextView>(R.id.nickname_input).text.toString())
    }

    @Test
    fun theVehicleTypeChosenInThePlannerIsKept() {
        val main = activity
        main.navController.navigate(R.id.action_planner)
        idle()
        val planner = shown<PlannerFragment>()
        planner.requireView().findViewById<View>(R.id.wide_bike_box).performClick()
        idle()
        // The selector is found by its tag in the planner's parent fragment manager.
        val selector = planner.parentFragmentManager.findFragmentByTag("VehicleTypeSelectorFragment") as VehicleTypeSelectorFragment
        val types = selector.requireView().findViewById<RecyclerView>(R.id.recycler_vehicle_types)
        val road = main.getString(R.string.road_bike)
        // True if this view is a TextView with the text, or a group with any descendant that shows
        // it.
        fun View.shows(text: String): Boolean = (this as? TextView)?.text == text || (this as? ViewGroup)?.children?.any { it.shows(text) } == true
        idleUntil { types.children.any { it.shows(road) } }
        types.children.first { it.shows(road) }.performClick()
        val ok = selector.requireView().findViewById<View>(R.id.button_confirm)
        // The confirm button must be on screen before it is pressed.
        assertTrue(ok.onScreen())
        ok.performClick()
        idle()
        assertEquals(ModeOfTransport.ROAD_BIKE, component.provideRidePreferencesProvider.get().bikeType)
    }

    @Test
    fun aVehicleKeptOnTheBackendReachesTheDeviceThroughTheVehicleSync() {
        // Seeds the server with one city bike for the current uid before the sync is requested.
        server.vehicles[uid] = linkedMapOf("v1" to JsonObject().apply {
            addProperty("id", "v1"); addProperty("name", "Old trusty"); addProperty("type", "CITY_BIKE"); addProperty("updatedAt", "2026-01-01T08:00:00.000+0000")
        })
        component.cycleNowWork().vehicleSync(0)
        online()
        val dao = component.vehicleRepository().vehicleDao
        // Polled because the vehicle lands on the device only after the requested sync has run.
        idleUntil { runBlocking { dao.loadVehicles() }.isNotEmpty() }
        // The server's type string CITY_BIKE comes back as the enum value.
        assertEquals(listOf("Old trusty" to ModeOfTransport.CITY_BIKE), runBlocking { dao.loadVehicles() }.map { it.name to it.type })
    }

    @Test
    fun signedOutTheVehicleSyncFailsAndKeepsTheDevicesVehicles() {
        val repository = component.vehicleRepository()
        runBlocking { repository.vehicleDao.insert(Vehicle(null, LocalDateTime.now(), ModeOfTransport.CITY_BIKE, "Commuter", null, null, null, null)) }
        // sync runs right after signOut; it must report failure and leave the row inserted above
        // in place.
        FirebaseAuth.getInstance().signOut()
        assertFalse(runBlocking { repository.sync() })
        assertEquals(listOf("Commuter"), runBlocking { repository.vehicleDao.loadVehicles() }.map { it.name })
    }

    /**
     * Returns the nav host's primary navigation fragment, which is null when none is set; the
     * casts below then fail.
     */
    private fun MainActivity.current() = supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment
    /**
     * Returns the first bound row whose title equals text, or null when none is bound yet.
     */
    private fun RecyclerView.row(text: String) = children.firstOrNull { it.findViewById<TextView>(R.id.title)?.text == text }

    @Test
    fun tripsAreFilteredByBikeTypeAndOneOpensInThePlanner() {
        // A fresh MainActivity, separate from the lazy screen.
        val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.actionTripTab)
        idle()
        val trips = activity.current() as TripsTabFragment
        // Two trips are listed before filtering; the road bike filter leaves one.
        idleUntil { trips.adapter.itemCount == 2 }

        trips.binding.bikeChip.performClick()
        idle()
        val filter = trips.parentFragmentManager.fragments.filterIsInstance<TripFilter>().single()
        filter.requireView().findViewById<View>(R.id.bike_type_button).performClick()
        idle()
        val sheet = filter.parentFragmentManager.fragments.filterIsInstance<ListSheetDialog<*>>().single()
        val road = activity.getString(R.string.road_bike)
        // The !! fails if the road bike row is not yet bound in the sheet.
        sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView).row(road)!!.performClick()
        idleUntil { trips.adapter.itemCount == 1 }
        // The filter button then shows the chosen type's name.
        assertEquals(road, (filter.requireView().findViewById<TextView>(R.id.bike_type_button)).text)

        filter.dismiss()
        idle()
        // Read again on each call because the view holder only appears once the list is laid out.
        val row = { trips.binding.recycler.findViewHolderForAdapterPosition(0)?.itemView }
        idleUntil { row() != null }
        row()!!.performClick()
        idle()
        val detail = activity.current() as TripDetailFragment
        idleUntil { detail.binding.tripDetailContent.visibility == View.VISIBLE }
        assertTrue(detail.binding.tripName.text.contains("Coast ride"))
        // The plan button starts an activity with a PlanSpecification under
        // MainActivity.EXTRA_PLAN_SPEC, naming trip "2"; its destination latitude must be 53.2946
        // to within 1e-6.
        detail.binding.planDetailsDefault.performClick()
        val planner = shadowOf(app).nextStartedActivity
        val plan = planner.getParcelableExtra<PlanSpecification>(MainActivity.EXTRA_PLAN_SPEC)!!
        assertEquals("2", plan.tripId)
        assertEquals(53.2946, plan.destination!!.lat, 1e-6)
    }

    @Test
    fun aTripLinkOpensTheTripAndAnUnknownTripShowsAnError() {
        // Id "1" must open the trip "Campus loop"; id "99" must end in the general error.
        for ((id, found) in listOf("1" to true, "99" to false)) {
            Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ucdublin://trip/$id"))).setup()
            // DeepLinkActivity starts the next activity; that intent is used to build
            // MainActivity.
            val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val detail = activity.current() as TripDetailFragment
            val loading = detail.binding.loadingView
            // Waits for either outcome: the trip content or the error layout.
            idleUntil { detail.binding.tripDetailContent.visibility == View.VISIBLE || loading.errorLayout.visibility == View.VISIBLE }
            assertEquals(found, detail.binding.tripName.text.contains("Campus loop"))
            // A found trip leaves the error text empty.
            assertEquals(if (found) "" else app.getString(R.string.error_general), loading.errorTextView.text.toString())
        }
    }
}
