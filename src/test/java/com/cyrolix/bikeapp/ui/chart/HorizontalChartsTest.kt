/*
 * Passes three labelled values with colour resources into the setValues extension on
 * HorizontalBarChart, then inspects the result through the MPAndroidChart data API and the chart's
 * marker. The checks go from the data set down to the single stacked entry, then to its colours
 * resolved from resources, and last to the label the marker shows for one highlighted stack
 * segment.
 */
package com.cyrolix.bikeapp.ui.chart

import android.app.Application
import androidx.core.content.ContextCompat
import com.cyrolix.bikeapp.ui.ride.LabelMarkerView
import com.cyrolix.ucdublin.R
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.highlight.Highlight
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Route details: the stress and surface shares of a plan as one stacked bar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HorizontalChartsTest {

    @Test
    fun sharesFormOneStackedBarWhoseSegmentsKeepTheirColourAndLabel() {
        val context = RuntimeEnvironment.getApplication()
        val chart = HorizontalBarChart(context)

        chart.setValues(
            listOf(
                HorizontalChartValue("1", 3f, R.color.plan_stress_1),
                HorizontalChartValue("2", 5f, R.color.plan_stress_2),
                HorizontalChartValue("3", 2f, R.color.plan_stress_3)
            )
        )

        val dataSet = chart.data.getDataSetByIndex(0)
        // All three values share one entry, so there is one bar and not three.
        assertEquals(1, dataSet.entryCount)
        val bar = dataSet.getEntryForIndex(0)
        // The stack keeps the input order 3, 5, 2 and the raw values, not values scaled to shares.
        assertArrayEquals(floatArrayOf(3f, 5f, 2f), bar.yVals, 0f)
        // Colour resources are resolved to ints and must follow the same order as the stack
        // values.
        assertEquals(
            listOf(R.color.plan_stress_1, R.color.plan_stress_2, R.color.plan_stress_3).map { ContextCompat.getColor(context, it) },
            dataSet.colors
        )
        // The cast fails unless the chart's marker is a LabelMarkerView.
        val marker = chart.marker as LabelMarkerView
        // Highlight takes x 0, y 5, data set 0 and stack index 1, which selects the second
        // segment, so the marker must show that value's label "2".
        marker.refreshContent(bar, Highlight(0f, 5f, 0, 1))
        assertEquals("2", marker.labelTextView.text.toString())
    }
}
