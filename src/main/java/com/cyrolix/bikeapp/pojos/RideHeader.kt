package com.cyrolix.bikeapp.pojos

import com.cyrolix.bikeapp.api.backend.GamePoint
import com.cyrolix.bikeapp.core.data.enums.TrackLabel

/**
 * Summary of one ride; destination, name and averageSpeed may be absent.
 */
data class RideHeader(
    val rowId: Long,
    val destination: String?,
    val distance: Float,
    val duration: Long,
    val date: Long,
    val gamePoints: List<GamePoint>,
    val isUploaded: Boolean,
    val trackLabel: TrackLabel,
    val name: String?,
    val averageSpeed: Float?,
)
