/*
 * Models a GeoJSON Point as one position, a list of doubles, and tags it with a fixed type string.
 */
package com.cyrolix.bikeapp.geojson

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Point(
    override val coordinates: List<Double>,
) : Geometry() {

    val type: String = TYPE

    companion object {
        const val TYPE = "Point"
    }
}
