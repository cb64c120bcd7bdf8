/*
 * Bundles one recorded track into a single immutable value: its header id and status, remote ids,
 * timing and distance stats, labels, user text and feedback, images, GeoJSON and an optional
 * map-matched result.
 */
package com.cyrolix.bikeapp.pojos

import com.cyrolix.bikeapp.api.backend.BoundingBox
import com.cyrolix.bikeapp.api.backend.GamePoint
import com.cyrolix.bikeapp.api.backend.tracks.FunFact
import com.cyrolix.bikeapp.core.data.enums.TrackLabel
import com.cyrolix.bikeapp.location.TrackRecord

/**
 * isWalk is declared in the body, so the generated equals, hashCode, copy and toString leave it
 * out.
 */
data class FullRecord(
    val status: Int,
    val headerId: Long,

    val record: TrackRecord,

    val origin: String?,
    val destination: String?,
    val duration: Long,
    val distance: Double,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val updatedAtTimestamp: Long,

    val remoteAnonTrackId: String?,
    val remoteAuthTrackId: String?,

    val trackHash: Int,

    val competitions: Set<String>,

    val gamePoints: List<GamePoint>?,

    val funFacts: List<FunFact>?,

    val elevationProfile: List<List<List<Int>>>?,

    val trackLabel: TrackLabel,
    val elevationGain: Int?,
    val averageSpeed: Float?,
    val maxSpeed: Float?,

    val name: String?,
    val description: String?,

    val feedbackType: UserFeedbackType?,

    val staticImageUrl: String?,

    val imageUrls: List<String>?,

    val processing: Boolean,

    val geojson: String?,

    val matchedData: MapMatchedRecord?,

    val boundingBox: BoundingBox?,

    ) {
    val isWalk: Boolean
        get() {
            // Gives false when bikeType is null, because only a non-null true passes.
            return record.bikeType?.isWalk == true
        }
}
