/*
 * Per-ride distance, duration, top speed, elevation gain, start time and optional game points,
 * identified by a Long id.
 */
package com.cyrolix.bikeapp.pojos

import com.cyrolix.bikeapp.api.backend.GamePoint

data class RidePeriodStatsData(
    val id: Long,
    val distance: Double,
    val duration: Long,
    val maxSpeed: Double,
    val elevationGain: Int,
    val startTimestamp: Long,
    val points: List<GamePoint>?,
)
