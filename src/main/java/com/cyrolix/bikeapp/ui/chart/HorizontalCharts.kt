/*
 * Turns a list of chart values into one stacked horizontal bar with one colored segment per value
 * and a marker that shows the labels. AxisBase.hide switches off every visible part of an axis,
 * and setValues uses it on all three axes. setValues also turns off the legend, description,
 * scaling and borders.
 */
package com.cyrolix.bikeapp.ui.chart

import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.cyrolix.bikeapp.core.utils.ViewUtils
import com.cyrolix.bikeapp.ui.ride.LabelMarkerView
import com.cyrolix.ucdublin.R

fun AxisBase.hide() {
    setDrawAxisLine(false)
    setDrawGridLines(false)
    setDrawGridLinesBehindData(false)
    setDrawLimitLinesBehindData(false)
    setDrawLabels(false)
    isEnabled = false
}

fun HorizontalBarChart.setValues(values: List<HorizontalChartValue>) {
    // A single entry at x = 0 holding a float array becomes one stacked bar, so values 3, 5 and 2
    // give three segments ending at 3, 8 and 10.
    val value = BarEntry(0F, values.map { it.value }.toFloatArray())
    val dataSet = BarDataSet(listOf(value), "").apply {
        // Colors are mapped in the same order as the values, so segment i takes the color of
        // values[i].
        colors = values.map { ContextCompat.getColor(context, it.colorRes) }
        setDrawValues(false)
        barBorderWidth = 2F
        barBorderColor = ContextCompat.getColor(context, R.color.white_color)
        highLightAlpha = 16
    }
    data = BarData(dataSet)
    // Labels are passed in segment order, matching the colors and stack values above.
    marker = LabelMarkerView(context, ArrayList(values.map { it.label }))

    legend.isEnabled = false
    description.isEnabled = false

    setDrawGridBackground(false)

    //Set x axis label position to bottom inside
    xAxis.position = XAxis.XAxisPosition.BOTTOM_INSIDE

    //Set y axis label position to inside chart
    axisLeft.position = YAxis.YAxisLabelPosition.INSIDE_CHART
    axisRight.position = YAxis.YAxisLabelPosition.INSIDE_CHART
    xAxis.hide()
    axisLeft.hide()
    axisRight.hide()

    setScaleEnabled(false)
    setDrawBorders(false)
    setDrawMarkers(true)

    val w = ViewUtils.toPx(context, 16).toFloat()
    // Negative left and right offsets of w push the bar past both edges of the view.
    setViewPortOffsets(-w, 0f, -w, 0f)
    // The redraw is queued on the view's message queue instead of running at once.
    post {
        invalidate()
    }
}
