/*
 * Creates a GeoJSON source with the given id, adds it to the style and returns that same instance.
 */
package com.cyrolix.bikeapp.ui.main.explore

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

fun createGeoJsonSource(sourceId: String, style: Style): GeoJsonSource {
    val source = GeoJsonSource(sourceId)
    style.addSource(source)

    return source
}
