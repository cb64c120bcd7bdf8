package com.cyrolix.bikeapp.pojos

import com.cyrolix.bikeapp.api.backend.GamePoint
import com.cyrolix.bikeapp.core.data.enums.TrackLabel

/**
 * Summary of one ride; destination, name and averageSpeed may be absent. The fields are plain
 * Java fields, as the Java list adapter reads them.
 */
data class RideHeader(
    @JvmField val rowId: Long,
    @JvmField val destination: String?,
    @JvmField val distance: Float,
    @JvmField val duration: Long,
    @JvmField val date: Long,
    @JvmField val gamePoints: List<GamePoint>,
    @JvmField val isUploaded: Boolean,
    @JvmField val trackLabel: TrackLabel,
    @JvmField val name: String?,
    @JvmField val averageSpeed: Float?,
)
