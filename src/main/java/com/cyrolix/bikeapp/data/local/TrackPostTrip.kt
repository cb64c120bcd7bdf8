/*
 * Carries a track's post-trip values as one plain object whose status is set by the class rather
 * than passed in.
 */
package com.cyrolix.bikeapp.data.local

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.enums.TrackLabel

class TrackPostTrip(
    val id: Long,
    val duration: Long,
    val distance: Double,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val trackHash: Int,
    val trackLabel: TrackLabel,
    val maxSpeed: Float?,
    val bikeType: ModeOfTransport,
) {
    /**
     * Always 1 for every instance; callers cannot choose another status.
     */
    val status: Int = 1
}
