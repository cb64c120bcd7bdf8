package com.cyrolix.bikeapp.ui.user.vehicle

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.activities.online
import com.google.gson.JsonObject
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J54: vehicles are added, named, chosen for the planner and deleted, in step with the backend; the planner keeps a chosen vehicle type; the vehicle sync brings the backend's vehicles. */
@RunWith(RobolectricTestRunner::class)
class VehiclesTest : AppTest() {
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val uid get() = FirebaseAuth.getInstance().currentUser!!.uid
    private val onServer get() = server.vehicles[uid].orEmpty().values.map { it["name"].asString to it["type"].asString }

    @Before
    fun open() {
        FirebaseAuth.getInstance().signInAnonymously()
        idleUntil { FirebaseAuth.getInstance().currentUser != null }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private inline fun <reified T : Fragment> shown(): T =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!.childFragmentManager.fragments.filterIsInstance<T>().last()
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
        val road = { types.children.firstOrNull { it.findViewById<TextView>(R.id.label).text == activity.getString(R.string.road_bike) } }
        idleUntil { road() != null }
        road()!!.performClick()
        edit.requireView().findViewById<TextView>(R.id.nickname_input).text = name
        idle()
        assertTrue(edit.binding.save.isEnabled)
        edit.binding.save.performClick()
        idle()
    }

    @Test
    fun aNewVehicleIsListedAndReachesTheBackend() {
        addVehicle("Commuter")
        idleUntil { onServer.isNotEmpty() }
        assertEquals(listOf("Commuter" to "ROAD_BIKE"), onServer)
        val rows = shown<VehicleListDialogFragment>().adapter
        idleUntil { rows.itemCount == 1 }
    }

    @Test
    fun anUnnamedVehicleTakesItsTypesNameIsChosenForThePlannerAndDeleted() {
        addVehicle("")
        idleUntil { onServer.isNotEmpty() }
        assertEquals(listOf("Road bike" to "ROAD_BIKE"), onServer)

        val chooser = list(true)
        idleUntil { chooser.adapter.itemCount == 1 }
        val recycler = chooser.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { recycler.findViewHolderForAdapterPosition(0) != null }
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val vehicle = runBlocking { component.vehicleRepository().vehicleDao.loadVehicles() }.single()
        assertEquals(vehicle.id, component.provideRidePreferencesProvider.get().selectedVehicleId)

        val editor = list(false).also { idleUntil { it.adapter.itemCount == 1 } }
        editor.onEdit(vehicle.id)
        idle()
        val edit = shown<VehicleEditFragment>()
        idleUntil { edit.binding.delete.isEnabled }
        edit.binding.delete.performClick()
        idle()
        ShadowDialog.getLatestDialog().let { it as androidx.appcompat.app.AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { onServer.isEmpty() }
    }

    @Test
    fun theVehicleTypeChosenInThePlannerIsKept() {
        val main = activity
        main.navController.navigate(R.id.action_planner)
        idle()
        val planner = shown<PlannerFragment>()
        planner.requireView().findViewById<View>(R.id.wide_bike_box).performClick()
        idle()
        val selector = planner.parentFragmentManager.findFragmentByTag("VehicleTypeSelectorFragment") as VehicleTypeSelectorFragment
        val types = selector.requireView().findViewById<RecyclerView>(R.id.recycler_vehicle_types)
        val road = main.getString(R.string.road_bike)
        fun View.shows(text: String): Boolean = (this as? TextView)?.text == text || (this as? ViewGroup)?.children?.any { it.shows(text) } == true
        idleUntil { types.children.any { it.shows(road) } }
        types.children.first { it.shows(road) }.performClick()
        selector.requireView().findViewById<View>(R.id.button_confirm).performClick()
        idle()
        assertEquals(ModeOfTransport.ROAD_BIKE, component.provideRidePreferencesProvider.get().bikeType)
    }

    @Test
    fun aVehicleKeptOnTheBackendReachesTheDeviceThroughTheVehicleSync() {
        server.vehicles[uid] = linkedMapOf("v1" to JsonObject().apply {
            addProperty("id", "v1"); addProperty("name", "Old trusty"); addProperty("type", "CITY_BIKE"); addProperty("updatedAt", "2026-01-01T08:00:00.000+0000")
        })
        component.cycleNowWork().vehicleSync(0)
        online()
        val dao = component.vehicleRepository().vehicleDao
        idleUntil { runBlocking { dao.loadVehicles() }.isNotEmpty() }
        assertEquals(listOf("Old trusty" to ModeOfTransport.CITY_BIKE), runBlocking { dao.loadVehicles() }.map { it.name to it.type })
    }
}
