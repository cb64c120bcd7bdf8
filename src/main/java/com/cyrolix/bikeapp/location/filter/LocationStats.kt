package com.cyrolix.bikeapp.location.filter

import com.cyrolix.bikeapp.core.data.model.TimedLocation

/**
 * A location with its distance and duration from the previous one,
 * the derived speed and acceleration, and the points used to rate it.
 */
internal data class LocationStats(
    val index: Int,
    val location: TimedLocation,
    val distanceM: Double,
    val durationS: Double,
    val speedMPS: Double,
    val accelerationMPS2: Double,
    val accelerationPoints: Double,
    val speedPoints: Double,
    val previousIndex: Int,
    val points: Double,
)
