package com.cyrolix.bikeapp.api.backend.tracks

import com.cyrolix.bikeapp.api.backend.BoundingBox
import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * geojson has no default, so decoding fails when it is absent; every other field defaults to null
 * and may be missing from the response.
 */
@NetworkModel
@Serializable
data class MapMatchedTrack(
    val geojson: JsonObject,
    val distanceInMeters: Int? = null,

    /**
     * Stress attributed distances.
     */
    val stressDistancesInM: StressDistances? = null,

    /**
     * Surface attributed distances.
     */
    val surfaceDistancesInM: SurfaceDistances? = null,

    /**
     * Bounding box of this track.
     */
    val boundingBox: BoundingBox? = null,

    /**
     * Quality of the input track.
     */
    val quality: String? = null,
)
