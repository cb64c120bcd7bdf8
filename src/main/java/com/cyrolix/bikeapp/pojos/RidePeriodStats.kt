/*
 * Holds ride figures for a period of type ALL_TIME, YEAR or MONTH, with an Int-to-Int distances
 * map and optional game points; the no-argument constructor gives a YEAR record with zeros, an
 * empty map and null points.
 */
package com.cyrolix.bikeapp.pojos

import com.cyrolix.bikeapp.api.backend.GamePoint

data class RidePeriodStats(
    val periodType: PeriodType,
    val distance: Double,
    val duration: Long,
    val rides: Int,
    val maxSpeed: Double,
    val maxDistance: Double,
    val elevation: Int,
    val maxElevation: Int,
    val distances: Map<Int, Int>,
    val points: List<GamePoint>?,
) {
    // No-argument constructor with empty yearly stats
    constructor() : this(
        PeriodType.YEAR,
        0.0,
        0,
        0,
        0.0,
        0.0,
        0,
        0,
        emptyMap(),
        null,
    )

    enum class PeriodType {
        ALL_TIME, YEAR, MONTH
    }
}
