/*
 * Holds distance, duration and a geometry split into separate lists of points.
 */
package com.cyrolix.bikeapp.location.model

import com.cyrolix.bikeapp.core.data.model.BaseLocation

data class NavigationProgress(
    val distance: Double,
    val duration: Int,
    val segments: List<List<BaseLocation>>
)
