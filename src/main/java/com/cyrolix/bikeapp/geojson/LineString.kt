/*
 * Serializable GeoJSON line geometry whose coordinates are ordered positions, each a list of
 * doubles, with a fixed type tag.
 */
package com.cyrolix.bikeapp.geojson

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class LineString(
    override val coordinates: List<List<Double>>,
) : Geometry() {
    val type: String = TYPE

    companion object {
        const val TYPE = "LineString"
    }
}
