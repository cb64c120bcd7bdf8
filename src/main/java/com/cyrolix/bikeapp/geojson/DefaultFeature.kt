/*
 * Models one GeoJSON Feature for kotlinx.serialization by pairing a Geometry with a map of JSON
 * property values that may be null.
 */
package com.cyrolix.bikeapp.geojson

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Keep
@Serializable
class DefaultFeature(
    val geometry: Geometry,
    val properties: Map<String, JsonElement?> = emptyMap()
) {
    /**
     * Declared in the class body, not the constructor, so every instance holds Feature.
     */
    val type = "Feature"
    override fun toString(): String {
        return "DefaultFeature(" +
            "geometry=$geometry, " +
            "properties=$properties, " +
            "type='$type'" +
        ")"
    }
}
