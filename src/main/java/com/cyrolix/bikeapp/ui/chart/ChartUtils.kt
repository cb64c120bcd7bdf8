/*
 * Top-level helpers, exposed to Java as ChartUtils, that set up MPAndroidChart charts.
 * createLineEntriesFromElevationProfile turns nested integer lists into line entries.
 * setDefaultListFormat draws those entries as filled, non-interactive curves, with axis bounds
 * rounded to tens and padded. setupChartForStats sets up an animated bar chart whose legend label
 * follows the distance-unit preference, whose y-axis is hidden and starts at zero, and whose value
 * labels appear only on positive bars. Both setup functions end by assigning or clearing the data
 * and invalidating the chart so it redraws.
 */
@file:JvmName("ChartUtils")

package com.cyrolix.bikeapp.ui.chart

import android.graphics.Color
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.ucdublin.R
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * Each outer element becomes one series. Each innermost list is one point, with element 0 as x and
 * element 1 as y; extra elements are ignored, and a list with fewer than two throws
 * IndexOutOfBoundsException.
 */
fun createLineEntriesFromElevationProfile(elevations: List<List<List<Int>>>): List<List<Entry>> {
    return elevations.map { profile: List<List<Int>> ->
        profile.map { piece: List<Int> -> Entry(piece[0].toFloat(), piece[1].toFloat()) }
    }
}

fun setDefaultListFormat(distanceFormatter: DistanceFormatter, chart: LineChart, lineEntries: List<List<Entry>>, mFillColor: Int) {
    val font = ResourcesCompat.getFont(chart.context, R.font.barlow_condensed)
    chart.setTouchEnabled(false)
    chart.setDragEnabled(false)
    chart.setScaleXEnabled(true)
    chart.setScaleYEnabled(true)
    chart.legend.isEnabled = false
    chart.setDrawGridBackground(false)
    chart.description = null
    val datasets = mutableListOf<ILineDataSet>()
    // Each non-empty entry list becomes its own dataset, all styled the same way with the caller's
    // color.
    lineEntries.forEach { dataSetEntries: List<Entry> ->
        if (dataSetEntries.isEmpty()) {
            return@forEach
        }
        // The label is only the list's hash code, and with the legend disabled it is never shown.
        val dataSet = LineDataSet(dataSetEntries, dataSetEntries.hashCode().toString())
        dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        dataSet.cubicIntensity = 0.2f
        dataSet.setDrawFilled(true)
        dataSet.setDrawCircles(false)
        dataSet.lineWidth = 1.8f
        dataSet.highLightColor = Color.rgb(244, 117, 117)
        dataSet.color = mFillColor
        dataSet.fillColor = mFillColor
        dataSet.fillAlpha = 85
        dataSet.setDrawHorizontalHighlightIndicator(false)
        // Returning 0 makes each series fill down to the y value 0 rather than to the series'
        // lowest point.
        dataSet.fillFormatter = IFillFormatter { _, _ -> 0f }
        datasets.add(dataSet)
    }
    val data = LineData(datasets)
    data.dataSets.forEach { dataSet -> dataSet.valueTextSize = 9f }
    data.dataSets.forEach { dataSet -> dataSet.setDrawValues(false) }
    // Both bounds are rounded to the nearest ten, then padded. For example, yMax 237 gives 240 and
    // yMin 14 gives 10, so the axis runs from max(0, 10 - 50) = 0 up to 240 + 50 = 290.
    val yMax = (data.yMax / 10).roundToInt() * 10
    val yMin = (data.yMin / 10).roundToInt() * 10
    val yAxisTopMargin = 50
    val yAxisBottomMargin = 50
    // This keeps the axis from going below zero: yMin 120 gives a minimum of 70, but yMin 30 gives
    // 0.
    val yAxisMin = if (yMin - yAxisBottomMargin < 0) 0 else yMin - yAxisBottomMargin
    val yAxisMinMax = Pair(yAxisMin, yMax + yAxisTopMargin)
    val xAxis = chart.xAxis
    xAxis.position = XAxis.XAxisPosition.BOTTOM
    xAxis.setDrawGridLines(false)
    xAxis.textColor = Color.BLACK
    xAxis.setValueFormatter(object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return distanceFormatter.distanceRounded(value.toInt())
        }
    })
    xAxis.typeface = font
    val yAxisLeft = chart.axisLeft
    val yAxisRight = chart.axisRight
    yAxisRight.isEnabled = false
    yAxisLeft.textColor = Color.BLACK
    // Forcing 5 labels spaces them evenly between the bounds, so 0..290 gives 0, 72.5, 145, 217.5
    // and 290. Each label is truncated to an Int before formatting.
    yAxisLeft.setLabelCount(5, true)
    yAxisLeft.setDrawGridLines(false)
    yAxisLeft.axisMinimum = yAxisMinMax.first.toFloat()
    yAxisLeft.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
    yAxisLeft.setValueFormatter(object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return distanceFormatter.distanceRounded(value.toInt())
        }
    })
    yAxisLeft.axisMaximum = yAxisMinMax.second.toFloat()
    yAxisLeft.typeface = font
    data.setValueTypeface(font)
    // When every series was empty there is nothing to show, so clear() removes any earlier data
    // instead of leaving it on screen.
    if (!data.dataSets.isEmpty()) {
        chart.data = data
    } else {
        // Remove the data.
        chart.clear()
    }
    chart.invalidate()
}

/**
 * dataPointCount only suggests how many x labels to draw, and graphTouchEnabled decides whether
 * the user can drag or zoom the chart horizontally.
 */
fun setupChartForStats(
    chart: BarChart,
    dataPointCount: Int,
    graphTouchEnabled: Boolean,
    distanceFormatter: DistanceFormatter,
    values: List<BarEntry>,
    color: Int
) {
    val font = ResourcesCompat.getFont(chart.context, R.font.prompt)
    val font2 = ResourcesCompat.getFont(chart.context, R.font.barlow_condensed)
    chart.setTouchEnabled(graphTouchEnabled) // zoom on touch
    chart.isDragEnabled = true
    chart.setScaleXEnabled(true)
    chart.setScaleYEnabled(false)
    chart.setDrawGridBackground(false)
    chart.description = null
    val legend: Legend = chart.legend
    legend.isEnabled = true
    legend.form = Legend.LegendForm.SQUARE
    legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
    legend.typeface = font
    chart.setDrawBarShadow(false)
    chart.setDrawBorders(false)

    // add animation
    chart.animateY(1000, Easing.Linear)
    val xAxis: XAxis = chart.xAxis
    xAxis.position = XAxis.XAxisPosition.BOTTOM
    // With force set to false, the library may choose a different number of labels than
    // dataPointCount.
    xAxis.setLabelCount(dataPointCount, false)
    xAxis.textSize = 14f
    xAxis.setDrawAxisLine(true)
    xAxis.setDrawGridLines(false)
    xAxis.setValueFormatter(object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // X values are rounded to whole numbers, and with roundToInt a tie such as 2.5 becomes
            // 3.
            return value.roundToInt().toString()
        }
    })
    xAxis.typeface = font2
    val leftAxis: YAxis = chart.axisLeft
    leftAxis.isEnabled = false
    // Although this axis is hidden, a minimum of 0 makes the bars grow from zero.
    leftAxis.axisMinimum = 0f
    leftAxis.typeface = font2
    val rightAxis: YAxis = chart.axisRight
    rightAxis.isEnabled = false
    chart.legend.setTextSize(14f)
    // METRIC selects the kilometers label; any other unit selects the miles label.
    val dataSetLabel =
        chart.context.getString(
            if (distanceFormatter.preferences.distanceUnit == UiPreferences.Distance.METRIC) R.string.in_kilometers else R.string.in_miles
        )
    val barDataSet = BarDataSet(values, dataSetLabel)
    barDataSet.color = color
    barDataSet.isHighlightEnabled = false
    barDataSet.valueTextSize = 16f
    val chartData: BarData = BarData(barDataSet)
    val customFormatter: ValueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // Positive values print with no decimals, and DecimalFormat's default half-even
            // rounding turns 12.5 into "12" and 13.5 into "14". Zero and negative values print
            // nothing, so empty bars carry no label.
            return if (value > 0) DecimalFormat("0").format(value) else ""
        }
    }
    chartData.dataSets.forEach { dataSet -> dataSet.valueFormatter = customFormatter }
    chartData.setValueTypeface(font2)
    chart.data = chartData
    chart.invalidate()
}
