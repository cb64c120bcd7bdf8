/*
 * Holds one map object from the routing backend as a geometry together with its display
 * properties. Gson reads the geometry through the GeometryFactory adapter, and the class is also
 * marked for kotlinx serialization. The companion keeps the strings that go with the properties.
 */
package com.cyrolix.bikeapp.api.backend.routing.poi

import com.google.gson.annotations.JsonAdapter
import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.geojson.Geometry
import com.cyrolix.bikeapp.geojson.GeometryFactory
import kotlinx.serialization.Serializable

@NetworkModel
@Serializable
class MapObjectFeature(
    @JsonAdapter(GeometryFactory::class) val geometry: Geometry,
    val properties: MapObjectProperties,
) {
    /**
     * The key strings priority, strokeWidth, strokeOpacity and strokeColor equal the names of the
     * matching MapObjectProperties fields.
     */
    companion object {
        const val PRIORITY = "priority"
        const val PRIORITY_LOW = "LOW"
        const val PRIORITY_MEDIUM = "MEDIUM"
        const val PRIORITY_HIGH = "HIGH"
        const val PRIORITY_VERY_HIGH = "VERY_HIGH"
        const val PRIORITY_VERY_LOW = "VERY_LOW"
        const val STROKE_WIDTH = "strokeWidth"
        const val STROKE_OPACITY = "strokeOpacity"
        const val STROKE_COLOR = "strokeColor"
    }
}
