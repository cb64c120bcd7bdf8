/*
 * Describes a track by its header id, its distance and ten locations: origin, destination and
 * eight samples.
 */
package com.cyrolix.bikeapp.data.model.track

import com.cyrolix.bikeapp.core.data.model.SimpleLocation

data class TrackFingerprint(
    val headerId: Long,
    val distance: Double,
    val origin: SimpleLocation,
    val destination: SimpleLocation,
    val sample01: SimpleLocation,
    val sample02: SimpleLocation,
    val sample03: SimpleLocation,
    val sample04: SimpleLocation,
    val sample05: SimpleLocation,
    val sample06: SimpleLocation,
    val sample07: SimpleLocation,
    val sample08: SimpleLocation,
) {
    var id: Long = 0L

    companion object {
        /**
         * Ten is the origin and destination plus the eight sample fields.
         */
        const val sampleCount = 10
    }
}
