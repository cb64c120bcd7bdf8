package com.cyrolix.bikeapp.ui.ride

import android.Manifest
import android.view.View
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.api.backend.WrappedPlans
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.location.ShadowLocationServices
import com.cyrolix.bikeapp.pojos.ModeSelector
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.history.RideFinishDialog
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J22: a plan chosen in the route choice is navigated, with its remaining distance, to its destination. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocationServices::class])
class NavigateAPlanTest : AppTest() {
    private val origin = TargetLocation(53.3065, -6.2237)

    @Test
    fun aChosenPlanIsNavigatedToItsDestination() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION)
        online()
        // The planner's request for 1.2 km north, answered by the routing stand-in.
        val spec = PlanSpecification(origin, TargetLocation(53.3175, -6.2237), ArrayList(), null, null, null, null, null, null,
            null, null, null, null, null, ModeSelector.BIKE, false, null, null, null, null, ArrayList(), true)
        val plans = runBlocking { component.planRepositoryProvider.get().requestPlansByPlaces(null, spec) }
        val device = RideDevice(app)
        val activity = Robolectric.buildActivity(RideActivity::class.java,
            RideActivity.buildSavedRouteIntent(app, (plans as ApiSuccess<WrappedPlans>).data.responseId, 0, spec, false)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val choice = host.childFragmentManager.primaryNavigationFragment as RouteChoiceFragment
        idleUntil { choice.planViewModel.getNavigationMetadata() != null }
        device.start { activity.findViewById<View>(R.id.fab_start_nav).performClick() }

        device.ride(origin.lat, origin.lon, 0, 600)
        val navigation = host.childFragmentManager.primaryNavigationFragment as NavigationFragment
        idleUntil { navigation.progressAdapter.remainingDistanceValue != "-" }
        assertEquals("630m", navigation.progressAdapter.remainingDistanceValue + navigation.progressAdapter.remainingDistanceUnit)
        device.ride(origin.lat, origin.lon, 610, 1225)
        idleUntil { activity.supportFragmentManager.findFragmentByTag("DIALOG_ID") is RideFinishDialog }
        val dialog = activity.supportFragmentManager.findFragmentByTag("DIALOG_ID") as RideFinishDialog
        assertEquals(RideFinishDialog.FinishReason.DESTINATION, dialog.requireArguments().get("com.cyrolix.bikeapp.ui.history.RideFinishDialog.FINISH_REASON"))
        device.service.destroy()
    }
}
