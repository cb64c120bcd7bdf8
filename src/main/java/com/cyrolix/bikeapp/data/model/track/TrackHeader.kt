/*
 * Holds one track's summary as a data class: route endpoints, timing, distance, speeds, remote
 * track ids, label, user metadata, images, and optional map-matched geometry, bounding box and
 * elevation data.
 */
package com.cyrolix.bikeapp.data.model.track

import com.cyrolix.bikeapp.api.backend.BoundingBox
import com.cyrolix.bikeapp.api.backend.GamePoint
import com.cyrolix.bikeapp.api.backend.tracks.FunFact
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.enums.TrackLabel
import com.cyrolix.bikeapp.pojos.UserFeedbackType

/**
 * Only elevations has a default, so callers may leave it out and get null.
 */
data class TrackHeader(
    val status: Int,
    val origin: String?,
    val destination: String?,
    val duration: Long,
    val distance: Double,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val remoteAnonTrackId: String?,
    val remoteAuthTrackId: String?,
    val trackHash: Int,
    val competitions: Set<String>,
    val gamePoints: List<GamePoint>?,
    val funFacts: List<FunFact>?,
    val elevationProfile: List<List<List<Int>>>?,
    val trackLabel: TrackLabel,
    val averageSpeed: Float?,
    val maxSpeed: Float?,
    val elevationGain: Int?,
    val bikeType: ModeOfTransport?,
    val name: String?,
    val description: String?,
    val feedback: UserFeedbackType?,
    val staticImageUrl: String?,
    val imageUrls: List<String>?,
    val processing: Boolean,
    val updatedAt: Long,
    val geojson: MapMatchedGeojson?,
    val boundingBox: BoundingBox?,
    val elevations: String? = null
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it; headers differing
     * only in id compare equal, and copy() resets it to 0L.
     */
    var id: Long = 0L
}
