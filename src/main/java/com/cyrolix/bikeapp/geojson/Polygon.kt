/*
 * Models a GeoJSON Polygon as a list of rings, each ring a list of positions, and tags it with a
 * fixed type string.
 */
package com.cyrolix.bikeapp.geojson

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Polygon(
    override val coordinates: List<List<List<Double>>>,
) : Geometry() {

    val type: String = TYPE

    companion object {
        const val TYPE = "Polygon"
    }
}
