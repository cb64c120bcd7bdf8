/*
 * Display data for one route warning: a drawable resource, an optional title and snippet, and a
 * distance.
 */
package com.cyrolix.bikeapp.ui.ride.convert

import androidx.annotation.DrawableRes

data class WarningRecord(
    @DrawableRes
    val drawableId: Int,
    val title: String?,
    val snippet: String?,
    val distanceM: Long
)
