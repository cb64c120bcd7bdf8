/*
 * Holds a map-matched track as GeoJSON, with optional Double values per surface and stress, a
 * distance in meters and a bounding box.
 */
package com.cyrolix.bikeapp.pojos

import com.cyrolix.bikeapp.api.backend.BoundingBox
import com.cyrolix.bikeapp.data.model.track.Stress
import com.cyrolix.bikeapp.data.model.track.Surface

data class MapMatchedRecord(
    val geojson: String,
    val surface: Map<Surface, Double>?,
    val stress: Map<Stress, Double>?,
    val distanceInMeters: Int?,
    val boundingBox: BoundingBox?
)
