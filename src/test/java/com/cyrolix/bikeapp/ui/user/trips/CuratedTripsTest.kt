package com.cyrolix.bikeapp.ui.user.trips

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.ui.activities.DeepLinkActivity
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J53: trips near the user, filtered by bike type; a trip's detail opens it in the planner; trip links open the detail. */
@RunWith(RobolectricTestRunner::class)
class CuratedTripsTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment
    private fun RecyclerView.row(text: String) = children.firstOrNull { it.findViewById<TextView>(R.id.title)?.text == text }

    @Test
    fun tripsAreFilteredByBikeTypeAndOneOpensInThePlanner() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.actionTripTab)
        idle()
        val trips = activity.shown() as TripsTabFragment
        idleUntil { trips.adapter.itemCount == 2 }

        trips.binding.bikeChip.performClick()
        idle()
        val filter = trips.parentFragmentManager.fragments.filterIsInstance<TripFilter>().single()
        filter.requireView().findViewById<View>(R.id.bike_type_button).performClick()
        idle()
        val sheet = filter.parentFragmentManager.fragments.filterIsInstance<ListSheetDialog<*>>().single()
        val road = activity.getString(R.string.road_bike)
        sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView).row(road)!!.performClick()
        idleUntil { trips.adapter.itemCount == 1 }
        assertEquals(road, (filter.requireView().findViewById<TextView>(R.id.bike_type_button)).text)

        filter.dismiss()
        idle()
        val row = { trips.binding.recycler.findViewHolderForAdapterPosition(0)?.itemView }
        idleUntil { row() != null }
        row()!!.performClick()
        idle()
        val detail = activity.shown() as TripDetailFragment
        idleUntil { detail.binding.tripDetailContent.visibility == View.VISIBLE }
        assertTrue(detail.binding.tripName.text.contains("Coast ride"))
        detail.binding.planDetailsDefault.performClick()
        val planner = shadowOf(app).nextStartedActivity
        val plan = planner.getParcelableExtra<PlanSpecification>(MainActivity.EXTRA_PLAN_SPEC)!!
        assertEquals("2", plan.tripId)
        assertEquals(53.2946, plan.destination!!.lat, 1e-6)
    }

    @Test
    fun aTripLinkOpensTheTripAndAnUnknownTripShowsAnError() {
        for ((id, found) in listOf("1" to true, "99" to false)) {
            Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ucdublin://trip/$id"))).setup()
            val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val detail = activity.shown() as TripDetailFragment
            val loading = detail.binding.loadingView
            idleUntil { detail.binding.tripDetailContent.visibility == View.VISIBLE || loading.errorLayout.visibility == View.VISIBLE }
            assertEquals(found, detail.binding.tripName.text.contains("Campus loop"))
            assertEquals(if (found) "" else app.getString(R.string.error_general), loading.errorTextView.text.toString())
        }
    }
}
