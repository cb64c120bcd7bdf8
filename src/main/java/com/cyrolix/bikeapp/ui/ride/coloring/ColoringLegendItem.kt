/*
 * One legend row, with an optional color int and optional text, each hidden when null.
 */
package com.cyrolix.bikeapp.ui.ride.coloring

import androidx.annotation.ColorInt

data class ColoringLegendItem(
    @ColorInt val color: Int?,
    val description: String?
)
