/*
 * Holds a map-matched track's geojson with optional surface and stress maps, distance and bounds;
 * id starts at 0 and may be reassigned.
 */
package com.cyrolix.bikeapp.data.model.track

import com.cyrolix.bikeapp.api.backend.BoundingBox

class MapMatchedHeader(
    val headerId: Long,
    val geojson: MapMatchedGeojson,
    val surface: Map<Surface, Double>?,
    val stress: Map<Stress, Double>?,
    val distanceInMeters: Int?,
    val boundingBox: BoundingBox?
) {
    var id: Long = 0
}
