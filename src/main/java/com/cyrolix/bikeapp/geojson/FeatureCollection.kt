/*
 * Generic GeoJSON FeatureCollection for kotlinx.serialization, whose features list defaults to
 * empty.
 */
package com.cyrolix.bikeapp.geojson

import androidx.annotation.Keep
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Keep
@Serializable
class FeatureCollection<out T>(
    val features: List<T> = ArrayList(),
) {
    /**
     * Makes the fixed type tag appear in the output even though it equals its default.
     */
    @EncodeDefault
    val type = "FeatureCollection"
    override fun toString(): String {
        return "FeatureCollection(type='$type', features=$features)"
    }
}
