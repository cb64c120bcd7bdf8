/*
 * Tests the route planner screen against the AppTest server, which records each routing request in
 * server.routings. Most tests start from openPlanner or planRoute in this package, set points
 * through plannerViewModel, and then either inspect planSpec or press search and read the recorded
 * request JSON. Some reach widgets indirectly: the date and time picker's fields, the waypoint
 * list's ItemTouchHelper callback read by reflection, and the place chooser, whose result is
 * handed back by hand. The location tests grant fine location permission and feed fixes through
 * the shadow LocationManager, before or while the planner runs.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.ui.main.explore.openPlanner
import com.cyrolix.bikeapp.ui.main.explore.planRoute
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragment
import com.cyrolix.ucdublin.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import android.widget.DatePicker
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.appeaser.sublimepickerlibrary.SublimePicker
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import java.util.Calendar
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.app.Activity
import android.graphics.Rect
import android.widget.EditText
import androidx.core.view.children
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.PlannerMapFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.PlannerPopupFragment
import com.cyrolix.bikeapp.ui.main.explore.allFragments
import com.cyrolix.bikeapp.ui.places.PlaceChooserActivity
import androidx.navigation.fragment.NavHostFragment
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The planner's search sends origin and destination to the routing stand-in and opens the ride
 * screen with its plans; from "Your location", the origin is the phone's fix.
 */
@RunWith(RobolectricTestRunner::class)
class PlanARouteTest : AppTest() {
    @Test
    fun searchOpensTheRideScreenWithTheAlternatives() {
        // planRoute presses search and returns the RideActivity built from the intent that search
        // started.
        val ride = planRoute(TargetLocation(53.3065, -6.2237, null), TargetLocation(53.3438, -6.2546, null))
        // The route choice screen is the primary fragment of the ride activity's nav host.
        val choice = ride.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as RouteChoiceFragment
        // Plans arrive asynchronously, so the exact count is checked only once there is at least
        // one.
        idleUntil { choice.routeChoiceAdapter.itemCount > 0 }
        // Exactly one alternative is expected for this pair of points.
        assertEquals(1, choice.routeChoiceAdapter.itemCount)
    }

    @Test
    fun yourLocationPlansFromThePhonesFix() {
        // Fine location is a runtime permission; granting it lets the app read the simulated fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The shadow LocationManager reports this GPS fix before the planner is opened.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 53.3065
            longitude = -6.2237
            time = System.currentTimeMillis()
            // Both the wall-clock time and the elapsed-realtime stamp are set to now, so the fix
            // is current by either clock.
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            accuracy = 5f
        })
        val planner = openPlanner()
        // Only the destination is set, so the origin stays at its default, which the assertion
        // below requires to be the simulated fix.
        planner.plannerViewModel.setDestinationLocation(TargetLocation(53.3438, -6.2546, null))
        shadowOf(Looper.getMainLooper()).idle()

        planner.requireView().findViewById<View>(R.id.search_button).performClick()
        // The search runs asynchronously, so the test waits until the server has recorded the
        // request.
        idleUntil { server.routings.isNotEmpty() }
        // single fails if the search produced more than one routing.
        val origin = server.routings.values.single()["request"].asJsonObject["origin"].asJsonObject
        // The origin sent must be exactly the simulated coordinates.
        assertEquals(listOf(53.3065, -6.2237), listOf(origin["lat"].asDouble, origin["lon"].asDouble))
    }

    /** Nothing to plan says so, as does bike sharing without a provider; a point outside the planning zones disables the search. */
    @Test
    fun checkedMistakesShowTheirMessages() {
        val planner = openPlanner()
        val search = planner.requireView().findViewById<View>(R.id.search_button)
        search.performClick()
        // This is a lambda, so each call looks up the snackbar again from the root view. It
        // returns null until a snackbar is shown.
        val message = { planner.requireView().rootView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
        idleUntil { message() != null }
        assertEquals("Choose a start or a destination, or a length for a round trip.", message())

        // Bike sharing asks for a provider first.
        val tabs = planner.requireView().findViewById<TabLayout>(R.id.own_sharing_tabs)
        // Tab 1 is bike sharing. With no provider picked, search shows the provider hint instead
        // of searching.
        tabs.getTabAt(1)!!.select()
        search.performClick()
        idleUntil { message() == app.getString(R.string.select_bike_sharing_provider_hint) }
        // Switches back to tab 0 before the zone check below.
        tabs.getTabAt(0)!!.select()

        // This destination lies outside the planning zones. After idling, the planner has
        // re-evaluated and search is disabled.
        planner.plannerViewModel.setDestinationLocation(TargetLocation(48.8566, 2.3522, null))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(search.isEnabled)
    }

    /** The picked day and time are what the plan is for. */
    @Test
    fun thePickedDateAndTimeArePlannedFor() {
        val planner = openPlanner()
        // group_user opens the date and time picker, which sits in the planner's parent fragment
        // manager under the tag SUBLIME_PICKER.
        planner.requireView().findViewById<View>(R.id.group_user).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = planner.parentFragmentManager.findFragmentByTag("SUBLIME_PICKER")!!.requireView() as SublimePicker
        // The current date plus two days.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2) }
        (picker.mDatePicker.getChildAt(0) as DatePicker).updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        picker.mTimePicker.setCurrentHour(7)
        picker.mTimePicker.setCurrentMinute(30)
        // okay commits the picked date and time to the planner's view model.
        picker.mButtonLayout.okay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The picked date is read as a Calendar in the default time zone, so day of year, hour and
        // minute can be compared.
        val planned = Calendar.getInstance().apply { time = planner.plannerViewModel.date.value!! }
        assertEquals(listOf(day[Calendar.DAY_OF_YEAR], 7, 30), listOf(planned[Calendar.DAY_OF_YEAR], planned[Calendar.HOUR_OF_DAY], planned[Calendar.MINUTE]))
        // planForTimestamp must be the same instant, formatted by DateTimeUtils.toISO8601.
        assertEquals(DateTimeUtils.toISO8601(planned.time), planner.plannerViewModel.planSpec.value.planForTimestamp)
    }

    /** Swapping exchanges origin and destination; an added waypoint dragged to the top becomes the origin. */
    @Test
    fun pointsAreSwappedAddedAndReordered() {
        val planner = openPlanner()
        val vm = planner.plannerViewModel
        vm.setOriginLocation(TargetLocation(53.30, -6.22, null))
        vm.setDestinationLocation(TargetLocation(53.34, -6.25, null))
        shadowOf(Looper.getMainLooper()).idle()
        val view = planner.requireView()
        // After the exchange, the origin is 53.34 and the destination 53.30.
        view.findViewById<View>(R.id.iv_exchange_destinations).performClick()
        // Adding a waypoint inserts a row between origin and destination.
        view.findViewById<View>(R.id.iv_add_waypoint).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Index 1 of routePointsInput is the new waypoint, in the order origin, waypoint,
        // destination; the view model addresses it by its id.
        vm.setWaypointLocation(vm.routePointsInput.value!![1].id, TargetLocation(53.32, -6.24, null))
        shadowOf(Looper.getMainLooper()).idle()
        // Lists latitudes in route order: origin, then waypoints, then destination.
        val spec = { vm.planSpec.value.let { listOf(it.origin) + it.waypoints + it.destination }.map { it!!.lat } }
        // The swap turns 53.30 to 53.34 into 53.34 to 53.30, and the waypoint 53.32 sits between
        // them.
        assertEquals(listOf(53.34, 53.32, 53.30), spec())

        val list = view.findViewById<RecyclerView>(R.id.recycler_waypoints)
        // The ItemTouchHelper is attached as an item decoration. Its callback is private, so it is
        // read through the mCallback field by reflection.
        val drag = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
            .let { ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(it) as ItemTouchHelper.Callback }
        // Moving the waypoint's row at position 1 onto the origin's at position 0 calls the same
        // handler a drag would.
        drag.onMove(list, list.findViewHolderForAdapterPosition(1)!!, list.findViewHolderForAdapterPosition(0)!!)
        // The waypoint becomes the origin and the old origin becomes the waypoint; the destination
        // stays last.
        assertEquals(listOf(53.32, 53.34, 53.30), spec())
    }

    /** A waypoint's row opens the place chooser for that point; the picked place is the waypoint's, and its cross removes it. */
    @Test
    fun aWaypointRowIsGivenAPlaceAndRemovedWithItsCross() {
        val planner = openPlanner()
        val vm = planner.plannerViewModel
        vm.setOriginLocation(TargetLocation(53.30, -6.22, null))
        vm.setDestinationLocation(TargetLocation(53.34, -6.25, null))
        val view = planner.requireView()
        view.findViewById<View>(R.id.iv_add_waypoint).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = view.findViewById<RecyclerView>(R.id.recycler_waypoints)
        // Row 1 is the waypoint, between origin at 0 and destination at 2. It is looked up again
        // on each call, because rows can be rebound.
        val waypoint = { rows.findViewHolderForAdapterPosition(1)?.itemView }
        waypoint()!!.findViewById<View>(R.id.view_item).performClick()

        // The row click starts the place chooser for a result, and the shadow activity keeps that
        // request.
        val request = shadowOf(planner.requireActivity()).nextStartedActivityForResult
        // The chooser is built from the same intent the planner sent.
        val chooser = Robolectric.buildActivity(PlaceChooserActivity::class.java, request.intent).setup().get()
        chooser.findViewById<EditText>(R.id.search_text).setText("library")
        val found = chooser.findViewById<RecyclerView>(R.id.recycler_searchList)
        // Search results load asynchronously.
        idleUntil { found.childCount > 0 }
        found.getChildAt(0).performClick()
        // Once the chooser is finishing, it has set its result.
        idleUntil { chooser.isFinishing }
        // The chooser's result intent is passed to the planner's activity as the answer to the
        // original request.
        shadowOf(planner.requireActivity()).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(chooser).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // single also proves that exactly one waypoint exists.
        assertEquals(53.3072 to -6.2236, vm.planSpec.value.waypoints.single()!!.let { it.lat to it.lon })

        // The close icon is used only once it is shown.
        idleUntil { waypoint()?.findViewById<View>(R.id.iv_close)?.isShown == true }
        waypoint()!!.findViewById<View>(R.id.iv_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<TargetLocation>(), vm.planSpec.value.waypoints)
        // Only the origin and destination rows remain.
        assertEquals(2, rows.childCount)
    }

    /** Traffic, surface and climbs each open their popup; the picked row is what the routing request asks for. */
    @Test
    fun eachOptionPopupsChoiceReachesTheRoutingRequest() {
        val planner = openPlanner()
        planner.plannerViewModel.setOriginLocation(TargetLocation(53.3065, -6.2237, null))
        planner.plannerViewModel.setDestinationLocation(TargetLocation(53.3438, -6.2546, null))
        // Each of these views opens an option popup; the list map collects the type picked in
        // each, in this order.
        val picked = listOf(R.id.swipe_layout, R.id.space_snackbar, R.id.coordinator).map { option ->
            planner.requireView().findViewById<View>(option).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // single fails if an earlier popup is still open.
            val popup = planner.requireActivity().allFragments().filterIsInstance<PlannerPopupFragment<*>>().single()
            val rows = popup.requireView().findViewById<RecyclerView>(R.id.recycler)
            // Clicks the last visible row and records the type of the adapter's last entry as the
            // expected choice.
            rows.getChildAt(rows.childCount - 1).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            popup.adapter.currentList.last().type.toString()
        }
        // Each choice has closed its popup.
        assertTrue(planner.requireActivity().allFragments().none { it is PlannerPopupFragment<*> })

        planner.requireView().findViewById<View>(R.id.search_button).performClick()
        // Every read of server.routings holds the server's monitor while the search is recorded.
        idleUntil { synchronized(server) { server.routings.isNotEmpty() } }
        val settings = synchronized(server) { server.routings.values.single() }["request"].asJsonObject["settings"].asJsonObject
        // The traffic, surface and climbs settings must carry, in that order, the types picked in
        // the three popups.
        assertEquals(picked, listOf("traffic", "surface", "climbs").map { settings[it].asString })
    }

    /**
     * On the phone's screen the planner shows its waypoint list and its buttons with their words; the line drawn
     * under each point's row leaves the next row's title to be read.
     */
    @Test
    fun theWaypointListAndTheLabelledButtonsAreOnScreen() {
        val view = openPlanner().requireView()
        // A 720 by 1280 screen. Each control's visible rect must lie inside it and have a nonzero
        // height.
        val screen = Rect(0, 0, 720, 1280)
        for (id in listOf(R.id.recycler_waypoints, R.id.button_route, R.id.button_trip, R.id.search_button)) {
            val shown = Rect()
            // getGlobalVisibleRect returns false for a view with no visible part.
            assertTrue(view.findViewById<View>(id).getGlobalVisibleRect(shown) && screen.contains(shown) && shown.height() > 0)
        }
        val list = view.findViewById<RecyclerView>(R.id.recycler_waypoints)
        // Before any waypoint there are two rows: origin and destination.
        assertEquals(2, list.childCount)
        assertEquals(listOf("A to B", "Round trip", "Find routes"),
            listOf(R.id.button_route, R.id.button_trip, R.id.search_button).map { view.findViewById<TextView>(it).text.toString() })

        view.findViewById<View>(R.id.iv_add_waypoint).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The divider drawn by PlannerWaypointDecorator; its intrinsic height is how far the line
        // reaches below each row.
        val line = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<PlannerWaypointDecorator>().single().divider!!
        val rows = list.children.toList()
        assertEquals(3, rows.size)
        // Each pair of consecutive rows is checked: the line under the upper row must end at or
        // above the lower row's title.
        for ((above, row) in rows.zipWithNext()) {
            val title = row.findViewById<TextView>(R.id.tv_title)
            assertTrue(title.isShown && title.hint.isNotEmpty())
            // For example, a row ending at 200 with a 4 px line needs the next title to start at
            // 204 or lower.
            assertTrue("the line under a row ends at ${above.bottom + line.intrinsicHeight}, the next title starts at ${row.top + title.top}",
                above.bottom + line.intrinsicHeight <= row.top + title.top)
        }
    }

    /** The trip button plans a round trip of the slider's 40 km: the routing answers with a loop of about that length. */
    @Test
    fun aRoundTripComesBackAsALoopOfItsLength() {
        val planner = openPlanner()
        planner.plannerViewModel.setOriginLocation(TargetLocation(53.3065, -6.2237, null))
        // The trip button switches the planner to a round trip at the slider's length.
        planner.requireView().findViewById<View>(R.id.button_trip).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        planner.requireView().findViewById<View>(R.id.search_button).performClick()
        idleUntil { synchronized(server) { server.routings.isNotEmpty() } }
        val response = synchronized(server) { server.routings.values.single() }
        val request = response["request"].asJsonObject
        // A round trip sends its origin as the destination too.
        assertEquals(request["origin"], request["destination"])
        // 40 km expressed in meters.
        assertEquals(40_000, request["settings"].asJsonObject["desiredLengthMeters"].asInt)
        val meters = response["plans"].asJsonArray[0].asJsonObject["stats"].asJsonObject["distanceMeters"].asInt
        // The loop may differ from the requested length by 2 km, or 5%, either way.
        assertTrue("$meters m", meters in 38_000..42_000)
    }

    /** The planner's map follows the phone: a fix it reports while the map is shown is the user's location, and the map moves there. */
    @Test
    fun thePlannerMapFollowsThePhonesFixes() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        // Sends a GPS fix at the given point, stamped with the current time.
        val fix = { at: LatLng -> gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = at.latitude
            longitude = at.longitude
            time = System.currentTimeMillis()
            accuracy = 5f
        }) }
        fix(LatLng(53.3065, -6.2237))
        val planner = openPlanner()
        // Opens the planner's map screen.
        NavHostFragment.findNavController(planner).navigate(R.id.action_plannerMapFragment)
        shadowOf(Looper.getMainLooper()).idle()
        var map: MapboxMap? = null
        // getMapAsync hands over the map once it is ready.
        planner.requireActivity().allFragments().filterIsInstance<PlannerMapFragment>().single()
            .requireView().findViewById<MapView>(R.id.map_view).getMapAsync { map = it }
        // The camera must first centre on the fix sent before the planner opened.
        idleUntil { map?.cameraPosition?.target == LatLng(53.3065, -6.2237) }

        // A second fix, sent while the map is shown.
        fix(LatLng(53.3438, -6.2546))
        idleUntil { map!!.cameraPosition.target == LatLng(53.3438, -6.2546) }
        // The view model's user location follows the new fix too.
        assertEquals(53.3438 to -6.2546, planner.plannerViewModel._userLocation.value!!.let { it.lat to it.lon })
    }
}
