/*
 * Track list row: distance, duration, start time and label are non-null; destination, remote id,
 * game points, name and average speed may be null.
 */
package com.cyrolix.bikeapp.data.local

import com.cyrolix.bikeapp.api.backend.GamePoint
import com.cyrolix.bikeapp.core.data.enums.TrackLabel

data class TrackListHeader(
    val id: Long,
    val destination: String?,
    val distance: Double,
    val duration: Long,
    val startTimestamp: Long,
    val remoteAuthTrackId: String?,
    val gamePoints: List<GamePoint>?,
    val trackLabel: TrackLabel,
    val name: String?,
    val averageSpeed: Float?
)
