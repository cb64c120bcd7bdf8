/*
 * Gson form of a GeoJSON Feature: the geometry field is read and written through GeometryFactory,
 * and the properties map holds plain values.
 */
package com.cyrolix.bikeapp.geojson

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter

@Keep
class DefaultGsonFeature(
    @JsonAdapter(GeometryFactory::class)
    val geometry: Geometry,
    val properties: Map<String, Any>
) {
    val type = "Feature"

    override fun toString(): String {
        return "DefaultFeature(" +
                "geometry=$geometry, " +
                "properties=$properties, " +
                "type='$type'" +
                ")"
    }
}
