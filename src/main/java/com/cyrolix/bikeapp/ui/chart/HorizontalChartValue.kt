/*
 * Pairs a label and a float value with a color resource ID for a horizontal chart.
 */
package com.cyrolix.bikeapp.ui.chart

import androidx.annotation.ColorRes

class HorizontalChartValue(
    val label: String,
    val value: Float,
    @ColorRes val colorRes: Int
)
