/*
 * Holds one geocoding result as a point geometry paired with its descriptive properties.
 */
package com.cyrolix.bikeapp.geocoding

import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.geojson.Point

@NetworkModel
data class GeocodingFeature (
    val geometry: Point,
    val properties: GeocodingProperties
)
