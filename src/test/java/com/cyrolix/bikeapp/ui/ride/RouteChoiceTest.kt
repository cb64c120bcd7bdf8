/*
 * Covers the route choice screen against the test backend. The Before hook plans a bike ride
 * between two points, opens the ride screen on the saved response and waits for both alternatives
 * in the adapter. The tests then act through the overflow menu helper (details, share, save, GPX
 * export) or the snapping carousel. They check the outcome in the view model, started intents, the
 * saved-plan store, toasts, or the requests the backend received. Every test starts from a freshly
 * planned response held in plans, ride and choice.
 */
package com.cyrolix.bikeapp.ui.ride

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.api.backend.WrappedPlans
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.onScreen
import com.cyrolix.bikeapp.pojos.ModeSelector
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.ride.choice.FeedbackItemView
import com.cyrolix.bikeapp.ui.ride.choice.PreviewRecyclerView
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** The route choice of a planned response: pick a plan and see its details, save, GPX, feedback. */
@RunWith(RobolectricTestRunner::class)
class RouteChoiceTest : AppTest() {
    private lateinit var plans: WrappedPlans
    private lateinit var ride: RideActivity
    private lateinit var choice: RouteChoiceFragment

    /** Two alternatives (fast and extra safe) of a ride over an hour, planned as the planner asks for them, shown in the ride screen. */
    @Before
    fun openRouteChoice() {
        // Sign-in and going online both come before the planning request, which is made through
        // the repository directly rather than through the UI.
        FirebaseAuth.getInstance().signInAnonymously()
        online()
        // Only the start, the destination, the bike mode selector and the two true flags are set;
        // every other field of the specification is null or an empty list.
        val spec = PlanSpecification(TargetLocation(53.3065, -6.2237, null), TargetLocation(53.15, -6.1, null), arrayListOf(),
            null, null, null, null, null, null, null, null, null, true, null, ModeSelector.BIKE, false, null, null, null, null, arrayListOf(), true)
        // The cast assumes success, so a failed planning call throws a ClassCastException here and
        // fails the setup rather than a test body.
        plans = (runBlocking { component.planRepositoryProvider.get().requestPlansByPlaces(null, spec) } as ApiSuccess<WrappedPlans>).data
        // Route index 0 and the same specification are passed with the response id, so the ride
        // screen's route choice belongs to the response just planned.
        ride = Robolectric.buildActivity(RideActivity::class.java, RideActivity.buildSavedRouteIntent(app, plans.responseId, 0, spec, true)).setup().get()
        choice = ride.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as RouteChoiceFragment
        // Waiting on the count of two keeps the tests from reading a list that is still empty or
        // only partly filled.
        idleUntil { choice.routeChoiceAdapter.itemCount == 2 }
    }

    /**
     * Taps the overflow button, then calls the popup's item listener with the item found by id, as
     * a tap on that entry would. The main looper is idled so that posted navigation or dialogs
     * have happened before the caller checks.
     */
    private fun menu(item: Int) {
        choice.binding.buttonMore.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The details page is found among the activity's own fragments; single() fails if none or more
     * than one is open.
     */
    private fun details() = ride.supportFragmentManager.fragments.filterIsInstance<RouteDetailsFragment>().single()

    @Test
    fun theSecondPlanIsPickedColouredAndDetailed() {
        (choice.binding.routeChoiceRecycler as PreviewRecyclerView).listeners.forEach { it.onSnapTarget(1) }
        shadowOf(Looper.getMainLooper()).idle()
        // The snap is simulated by telling every snap listener that position 1 is the target, so
        // the second plan must be the one selected in the view model's order.
        assertEquals(1, choice.planViewModel.planOrder.value!!.selected())

        // The traffic toggle brings up the legend, and a non-empty adapter means its entries were
        // filled.
        choice.binding.ivSwitchTraffic.performClick()
        assertTrue((choice.binding.recyclerLegend as RecyclerView).adapter!!.itemCount > 0)

        menu(R.id.action_route_detail)
        val plan = plans.plans[1]
        // The title is compared with the same caption helper fed with the second plan's type,
        // label and local name, so the expected text is not hard-coded.
        assertEquals(getRouteLabelCaption(app, plan.type, plan.getLabel(), plan.localName), details().binding.planTitle.text.toString())
        // The plan's elevation profile is drawn on the details' page.
        val elevation = details().binding.elevationChart
        // The chart's height is only meaningful once it is shown, so the test waits for that
        // before checking its height and data.
        idleUntil { elevation.isShown }
        assertTrue(elevation.height > 0 && elevation.lineData.entryCount > 0)
        // Each plan gets its game points from the backend.
        idleUntil { choice.gamePointsViewModel.points.value?.data?.map { it.directionsPlanId } == plans.plans.map { it.id } }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn: a too big ride time overflows its row
    fun aPlanIsSharedAsALinkSavedListedAndDeleted() {
        // The first card reads its ride time of over an hour, hours and minutes each with its unit, on one line inside the card.
        val card = (choice.binding.routeChoiceRecycler as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        // Hours and minutes sit in two views, value and unit, so their texts are joined with
        // nothing between them to read as one string.
        val cardTime = listOf(R.id.tv_duration_value, R.id.tv_duration_unit).map { card.findViewById<TextView>(it) }
        assertEquals("1h 17min", cardTime.joinToString("") { it.text })
        val figures = cardTime[0].parent as android.view.ViewGroup
        // Every child of the figures row must be on screen and on a single line, and must draw no
        // wider than its own view, not just the two time views. Native graphics makes these
        // measured widths real.
        assertTrue((0 until figures.childCount).map { figures.getChildAt(it) as TextView }.all { it.onScreen() && it.lineCount == 1 && it.layout.getLineWidth(0) <= it.width })

        menu(R.id.action_share)
        // Sharing goes through a chooser, so the link sits in the text extra of the wrapped
        // intent; the assertion message prints the link on failure.
        val link = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(link, link.contains("responseId=${plans.responseId}"))

        menu(R.id.action_save)
        val dao = component.planRepositoryProvider.get().savedPlanDao
        // Reads the manual-save flag of the saved plan at route index 0. It yields null once no
        // row exists, which the delete step waits for later.
        val saved = { runBlocking { dao.loadById(plans.responseId, 0)?.savedManually } }
        idleUntil { saved() == true }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = Navigation.findNavController(main, R.id.main_nav_host_fragment)
        // The planner is opened as a standalone page, not as a tab, before its saved-plans button
        // is tapped.
        nav.navigate(R.id.plannerFragment, bundleOf("isTab" to false))
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<android.view.View>(R.id.button_saved).performClick()
        // The list is looked up again on every call because it may not exist until the saved view
        // has been inflated.
        val list = { main.findViewById<RecyclerView>(R.id.recycler_plans) }
        idleUntil { list()?.findViewHolderForAdapterPosition(0) != null }
        val row = list()!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.tv_planTitle).text.isNotEmpty())
        // The ride time reads whole on one line inside the row; the three labels stay apart.
        val time = row.findViewById<TextView>(R.id.tv_duration)
        val box = row.findViewById<android.view.View>(R.id.tv_duration_label).parent as android.view.View
        // The ride time must fit on one line, end within its label's parent box, and draw no wider
        // than its own view. On failure, the message reports the text and positions.
        assertTrue("${time.text} ${time.right} > ${box.width}", time.lineCount == 1 && time.right <= box.width && time.layout.getLineWidth(0) <= time.width)
        val labels = listOf(R.id.tv_suitability_label, R.id.tv_distance_label, R.id.tv_duration_label).map { row.findViewById<TextView>(it) }
        // Each label must end at or before the next one starts, so suitability is checked against
        // distance, and distance against duration.
        labels.zipWithNext().forEach { (a, b) -> assertTrue("${a.text} ends at ${a.right}, ${b.text} starts at ${b.left}", a.right <= b.left) }
        row.findViewById<android.view.View>(R.id.iv_delete).performClick()
        // Deleting from the row must remove the plan from the store and then from the adapter, and
        // both are waited for, the store first.
        idleUntil { saved() == null }
        idleUntil { list()!!.adapter!!.itemCount == 0 }
    }

    @Test
    fun theChosenPlanIsSharedAsGpx() {
        menu(R.id.action_export_gpx)
        val started = shadowOf(app)
        var next: Intent? = null
        // Started activities are taken one at a time until a chooser appears, because the export
        // may complete only after the menu handler has returned.
        idleUntil { next = started.nextStartedActivity; next?.action == Intent.ACTION_CHOOSER }
        val share = next!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The GPX file arrives as a stream URI and is read back through the content resolver, as a
        // receiving app would read it.
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val gpx = app.contentResolver.openInputStream(uri)!!.bufferedReader().readText()
        assertTrue(gpx, gpx.contains("<name>Plan 0</name>"))
    }

    @Test
    fun aGpxTheBackendNoLongerHasShowsAnError() {
        // Once the backend's stored routings are cleared, exporting this response must end in the
        // general error toast.
        server.routings.clear()
        menu(R.id.action_export_gpx)
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.error_general), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun badPlanFeedbackReachesTheBackend() {
        menu(R.id.action_route_detail)
        details().binding.reportPlanButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Ticks the dangerous-places box and types text, the two fields the received payload is
        // checked for below.
        dialog.findViewById<FeedbackItemView>(R.id.dangerous_places)!!.isChecked = true
        dialog.findViewById<EditText>(R.id.textual_feedback)!!.setText("Busy junction")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The saved toast is checked right after idling, but the upload may arrive later, hence
        // the wait on the received feedback.
        assertEquals(app.getString(R.string.feedback_saved), ShadowToast.getTextOfLatestToast())
        idleUntil { server.received("feedback").isNotEmpty() }
        // single() also asserts that exactly one feedback request was received.
        val feedback = server.received("feedback").single().asJsonObject
        assertEquals(plans.responseId, feedback["responseId"].asString)
        assertTrue(feedback["dangerousPlaces"].asBoolean)
        assertEquals("Busy junction", feedback["textualFeedback"].asString)
    }
}
