/*
 * Builds elevation entries from nested distance and elevation pairs, applies the shared line-chart
 * formatting to a plain LineChart, and reads back the left axis bounds or the chart data. It runs
 * under Robolectric with a bare Application, so only the formatter and preferences built here take
 * part.
 */
package com.cyrolix.bikeapp.ui.chart

import android.app.Application
import android.graphics.Color
import android.preference.PreferenceManager
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.github.mikephil.charting.charts.LineChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Elevation chart: the value axis spans the profile, rounded to tens, with 50 of margin. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChartUtilsTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The formatter reads its settings from the default shared preferences through UiPreferences,
     * and both tests use the same formatter.
     */
    private val distanceFormatter =
        DistanceFormatter(context, UiPreferences(PreferenceManager.getDefaultSharedPreferences(context), context))

    @Test
    fun elevationAxisIsRoundedWithMarginsAndNeverBelowZero() {
        val chart = LineChart(context)

        setDefaultListFormat(
            distanceFormatter, chart,
            createLineEntriesFromElevationProfile(listOf(listOf(listOf(0, 47), listOf(500, 123), listOf(900, 80)))),
            Color.BLUE
        )
        // The lowest point is 47, and 47 − 50 = −3 ends at 0 rather than going negative.
        assertEquals(0f, chart.axisLeft.axisMinimum, 0f)
        // The highest point is 123, and 123 + 50 = 173 becomes 170.
        assertEquals(170f, chart.axisLeft.axisMaximum, 0f)

        // The same chart is reused, so this call must replace the bounds that the first call set.
        setDefaultListFormat(
            distanceFormatter, chart,
            createLineEntriesFromElevationProfile(listOf(listOf(listOf(0, 214), listOf(400, 236)))),
            Color.BLUE
        )
        // 214 − 50 = 164 becomes 160 and 236 + 50 = 286 becomes 290, so both ends go to the
        // nearest ten.
        assertEquals(160f, chart.axisLeft.axisMinimum, 0f)
        assertEquals(290f, chart.axisLeft.axisMaximum, 0f)
    }

    @Test
    fun emptyProfilesLeaveTheChartWithoutData() {
        val chart = LineChart(context)

        // One segment with no points yields no entries.
        setDefaultListFormat(distanceFormatter, chart, createLineEntriesFromElevationProfile(listOf(emptyList())), Color.BLUE)

        // An empty profile leaves data as null rather than holding an empty data set.
        assertNull(chart.data)
    }
}
