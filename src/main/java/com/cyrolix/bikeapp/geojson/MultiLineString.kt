/*
 * Serializable GeoJSON geometry holding several lines, where each inner list is one line's ordered
 * positions and each position is a list of doubles.
 */
package com.cyrolix.bikeapp.geojson

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class MultiLineString(
    override val coordinates: List<List<List<Double>>>,
) : Geometry() {
    val type: String = TYPE

    companion object {
        const val TYPE = "MultiLineString"
    }
}
