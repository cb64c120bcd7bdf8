/*
 * Serializable GeoJSON geometry of several polygons, nested as polygons, then rings, then
 * positions, then coordinate doubles, with a fixed type tag.
 */
package com.cyrolix.bikeapp.geojson

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class MultiPolygon(
    override val coordinates: List<List<List<List<Double>>>>,
) : Geometry() {
    val type: String = TYPE

    companion object {
        const val TYPE = "MultiPolygon"
    }
}
