/*
 * Plans a route from the origin to a point 0.011° north, about 1.2 km, and starts navigation from
 * the route choice. It then rides the first 300 m with RideDevice; each test then rides further,
 * rides off the route or works a control. navigate() sets the lateinit fields, and the @After hook
 * destroys the device's service, so every test must set device. The last test does so itself,
 * without a plan. The server's routings are read to count plans, and its mapObjects are seeded
 * with a hazard.
 */
package com.cyrolix.bikeapp.ui.ride

import android.content.DialogInterface
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.onScreen
import com.google.gson.JsonParser
import com.cyrolix.bikeapp.ui.history.RideFinishDialog
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.explore.planRoute
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A chosen plan is navigated to its destination; while it is: rerouting off the route, voice guidance, cancelling, changing the destination, a hazard near the rider. */
@RunWith(RobolectricTestRunner::class)
class NavigationControlsTest : AppTest() {
    private val origin = TargetLocation(53.3065, -6.2237)
    /**
     * Set by navigate() or by a test directly; stopRide reads device after every test.
     */
    private lateinit var device: RideDevice
    private lateinit var activity: RideActivity
    private lateinit var navigation: NavigationFragment

    /** Navigates a plan 1.2 km north, planned with the planner's search and chosen in the route choice, for its first 300 m. */
    private fun navigate() {
        device = RideDevice(app)
        activity = planRoute(origin, TargetLocation(53.3175, -6.2237))
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val choice = host.childFragmentManager.primaryNavigationFragment as RouteChoiceFragment
        // Navigation starts only after the route's metadata is available, so the start button is
        // tapped after this wait.
        idleUntil { choice.planViewModel.getNavigationMetadata() != null }
        device.start { activity.findViewById<View>(R.id.fab_start_nav).performClick() }
        device.ride(origin.lat, origin.lon, 0, 300)
        navigation = host.childFragmentManager.primaryNavigationFragment as NavigationFragment
        // "-" is shown until progress is known, so this waits for the first remaining distance.
        idleUntil { navigation.progressAdapter.remainingDistanceValue != "-" }
    }

    @After
    fun stopRide() {
        device.service.destroy()
    }

    @Test
    fun aChosenPlanIsNavigatedToItsDestination() {
        navigate()
        device.ride(origin.lat, origin.lon, 310, 600)
        // Value and unit are joined, so "630m" must be shown after riding to 600 m.
        idleUntil { navigation.progressAdapter.remainingDistanceValue + navigation.progressAdapter.remainingDistanceUnit == "630m" }
        // Riding to 1225 m passes the destination, about 1223 m north, so the finish dialog must
        // open with the DESTINATION reason.
        device.ride(origin.lat, origin.lon, 610, 1225)
        idleUntil { activity.supportFragmentManager.findFragmentByTag("DIALOG_ID") is RideFinishDialog }
        val dialog = activity.supportFragmentManager.findFragmentByTag("DIALOG_ID") as RideFinishDialog
        assertEquals(RideFinishDialog.FinishReason.DESTINATION, dialog.requireArguments().get("com.cyrolix.bikeapp.ui.history.RideFinishDialog.FINISH_REASON"))
    }

    @Test
    fun goingOffTheRouteAsksTheRoutingForANewPlanFromWhereTheRiderIs() {
        navigate()
        // The ride starts about 300 m north of the origin and goes east. The replan check expects
        // a later routing origin at least 0.0012° east, about 80 m at this latitude.
        device.ride(origin.lat + 300 / 111_200.0, origin.lon, 10, 200, east = true)

        // More than one routing request means a new plan was asked for after the first.
        idleUntil { server.routings.size > 1 }
        val from = server.routings.values.map { it["request"].asJsonObject["origin"].asJsonObject["lon"].asDouble }
        assertTrue("planned from $from", from.max() > origin.lon + 0.0012)
        idleUntil { ShadowToast.showedToast(app.getString(R.string.navigation_replanning_toast)) }
    }

    @Test
    fun voiceGuidanceIsTurnedOnThenItsSpeechDataChecked() {
        navigate()
        val ridePreferences = component.provideRidePreferencesProvider.get()
        // Cleared first so that the click visibly turns voice guidance on.
        ridePreferences.isTtsEnabled = false
        navigation.binding.leisureIcon.performClick()
        idleUntil { ridePreferences.isTtsEnabled }

        // A second click, with guidance on, must start the TTS data check for a result.
        navigation.binding.leisureIcon.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun aCancelledNavigationKeepsRecordingTheRide() {
        navigate()
        // The navigation card, at the bottom of the screen, shows the distance left and its stop button.
        val stop = activity.findViewById<View>(R.id.button_closeNavigation)
        // The distance value is searched within the stop button's parent, so it is the one on the
        // same card.
        assertTrue((stop.parent as View).findViewById<View>(R.id.distance_value).onScreen() && stop.onScreen())
        assertTrue(navigation.binding.title.onScreen())
        stop.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Navigation counts as cancelled once the service's navigation data flow yields null.
        idleUntil { runBlocking { device.service.get().navigationData().first() } == null }
        assertFalse(navigation.progressAdapter.navigating)
        // The instruction panel at the top goes; the tracking card, with its finish button, shows.
        idleUntil { !navigation.binding.title.isShown }
        assertTrue(activity.findViewById<View>(R.id.button_finish).onScreen())
        // Off the route now, the ride is recorded without asking for a new plan.
        device.ride(origin.lat + 300 / 111_200.0, origin.lon, 10, 200, east = true)
        // Still only the initial routing request: no replan after cancelling.
        assertEquals(1, server.routings.size)
    }

    @Test
    fun aHazardOnTheRouteIsShownWhenTheRiderComesNearIt() {
        // A pothole reported 450 m up the route.
        server.mapObjects["mo-pothole"] = JsonParser.parseString("""{"id": "mo-pothole", "userId": "campus-cycling-club", "layerId": "pothole",
            "geoJSONFeature": {"type": "Feature", "geometry": {"type": "Point", "coordinates": [${origin.lon}, ${origin.lat + 450 / 111_200.0}]}, "properties": {}},
            "name": "Pothole", "added": "2024-05-01T10:00:00.000+0000"}""").asJsonObject
        // The hazard is seeded before navigation starts; GeoJSON puts longitude first.
        navigate()
        // At 300 m the hazard, 150 m ahead, is not shown yet.
        assertFalse(navigation.binding.intermediateIcon.onScreen())

        // Riding to 400 m brings the rider within 50 m of the hazard, where its icon must appear.
        device.ride(origin.lat, origin.lon, 310, 400)
        idleUntil { navigation.binding.intermediateIcon.onScreen() }
    }

    @Test
    fun aRideWithoutNavigationLeavesForTheMapToChooseADestination() {
        // No plan here, so navigation stays unset; device is still set for the @After hook.
        device = RideDevice(app)
        activity = device.record()
        // The card to start a navigation is the second one.
        val cards = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .primaryNavigationFragment as NavigationFragment).binding.nicknameInput as RecyclerView
        // The card that starts a navigation is only bound once scrolled to, so the test waits for
        // its button.
        cards.scrollToPosition(1)
        idleUntil { activity.findViewById<View>(R.id.button_search) != null }

        activity.findViewById<View>(R.id.button_search).performClick()
        // The search button must open MainActivity and finish the ride screen.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
