package com.cyrolix.bikeapp.ui.history

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.onScreen
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.ui.achievements.stats.StatsFilterDialog
import com.cyrolix.bikeapp.ui.achievements.stats.StatsFragment
import com.cyrolix.bikeapp.ui.history.model.HeatmapViewModel
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Year

/** The statistics sum this year's rides and draw their heat map; the filter widens them to all time and narrows them to one bike type; closed unchanged or opened again, they show their figures. */
@RunWith(RobolectricTestRunner::class)
class RideStatsTest : AppTest() {
    @Test
    fun statisticsSumThisYearsRidesAndTheFilterPicksAPeriodAndABikeType() {
        val now = System.currentTimeMillis()
        recordRide(now - 2 * 86_400_000, 4)
        recordRide(now - 86_400_000, 6, ModeOfTransport.ROAD_BIKE)
        recordRide(1_600_000_000_000, 5)
        val activity = openRidesTab()
        activity.findViewById<android.view.View>(R.id.button_stats).performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!.childFragmentManager
        idleUntil { host.primaryNavigationFragment is StatsFragment }
        val stats = host.primaryNavigationFragment as StatsFragment
        val rides = stats.binding.ridesCount.findViewById<TextView>(R.id.value_number)
        idleUntil { rides.text.toString() == "2" }
        idleUntil { (stats.heatmapViewModel.state.value as? HeatmapViewModel.State.Collapsed)?.data != null }
        assertTrue((stats.heatmapViewModel.state.value as HeatmapViewModel.State.Collapsed).data!!.contains("-6.22"))

        // The filter row under the title bar names the period and the bike type; a tap opens the filter.
        val filter = stats.requireView().findViewById<View>(R.id.filter)
        val interval = filter.findViewById<TextView>(R.id.tv_interval)
        val bikeType = filter.findViewById<TextView>(R.id.tv_bike_type)
        assertTrue(filter.onScreen() && interval.isShown && bikeType.isShown)
        assertEquals(Year.now().toString(), interval.text.toString())
        assertEquals(app.getString(R.string.all_bikes), bikeType.text.toString())
        filter.performClick()
        idleUntil { host.fragments.any { it is StatsFilterDialog } }
        val unchanged = host.fragments.filterIsInstance<StatsFilterDialog>().single()
        // Closed unchanged, the filter leaves the figures shown, not the progress.
        (unchanged.binding.aboutButton as View).performClick()
        idleUntil { host.fragments.none { it is StatsFilterDialog } }
        assertTrue(stats.binding.layoutContent.isShown && !stats.binding.progressLayout.isShown)
        filter.performClick()
        idleUntil { host.fragments.any { it is StatsFilterDialog } }
        val dialog = host.fragments.filterIsInstance<StatsFilterDialog>().single()
        // All time also counts the ride of 2020.
        (dialog.binding.mainLayout as android.view.View).performClick()
        idleUntil { rides.text.toString() == "3" }
        assertEquals(app.getString(R.string.all_time), interval.text.toString())
        val bikeTypes = (dialog.binding.guideContents as RecyclerView)
        // Each bike type is a row across the whole list, its name beside its icon; a tap on the road bike's row picks it.
        val roadRow = { (0 until bikeTypes.childCount).map { bikeTypes.getChildAt(it) }.find { it.findViewById<TextView>(R.id.label).text.toString() == "Road bike" } }
        idleUntil { roadRow() != null }
        val road = roadRow()!!
        assertTrue(road.onScreen() && road.width == bikeTypes.width)
        road.performClick()
        idleUntil { rides.text.toString() == "1" }
        assertEquals("Road bike", bikeType.text.toString())

        // Opened again, the statistics show the figures the view model holds, not the progress.
        activity.navController.popBackStack(R.id.statsFragment, true)
        idleUntil { activity.findViewById<View>(R.id.button_stats) != null }
        activity.findViewById<View>(R.id.button_stats).performClick()
        idleUntil { (host.primaryNavigationFragment as? StatsFragment)?.takeIf { it !== stats }?.binding?.ridesCount?.isShown == true }
        assertTrue(!(host.primaryNavigationFragment as StatsFragment).binding.progressLayout.isShown)
    }
}
