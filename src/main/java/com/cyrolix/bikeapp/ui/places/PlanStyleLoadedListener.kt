/*
 * Turns a PlanSpecification into map markers once the style is loaded: origin, destination, each
 * waypoint and each trip point become GeoJSON point features in the marker source, then
 * routeMapManager adds the marker layer. setTtfMarker registers it through getStyle.
 */
package com.cyrolix.bikeapp.ui.places

import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.converters.toMapboxPoint
import com.cyrolix.bikeapp.pojos.PlanSpecification

class PlanStyleLoadedListener(
    private val fragment: PlaceMapFragment,
    private val specification: PlanSpecification
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        val routeMapManager = fragment.routeMapManager
        // Reusing an existing source lets repeated calls replace its features instead of adding a
        // second source with the same id.
        var source = style.getSourceAs<GeoJsonSource>("UMO_CHOICE_MARKER_SOURCE")
        if (source == null) {
            source = GeoJsonSource("UMO_CHOICE_MARKER_SOURCE")
            style.addSource(source)
        }

        // Null origin, destination or list entries are skipped; an empty plan yields an empty
        // collection that clears earlier markers.
        val features = ArrayList<Feature>()
        specification.origin?.let { origin ->
            features.add(Feature.fromGeometry(origin.toMapboxPoint(), markerProperties(1)))
        }
        specification.destination?.let { destination ->
            features.add(Feature.fromGeometry(destination.toMapboxPoint(), markerProperties(2)))
        }
        for (location in specification.waypoints) {
            if (location != null) {
                // Waypoints and trip points share pin type 11.
                features.add(Feature.fromGeometry(location.toMapboxPoint(), markerProperties(11)))
            }
        }
        for (location in specification.tripPoints) {
            if (location != null) {
                features.add(Feature.fromGeometry(location.toMapboxPoint(), markerProperties(11)))
            }
        }
        source.setGeoJson(FeatureCollection.fromFeatures(features))
        routeMapManager.addMarkerLayer(style, PlanOrder(intArrayOf(0)))
    }

    /**
     * Every feature gets feature type 2 and plan id 0; only the pin type varies.
     */
    private fun markerProperties(pinType: Int): JsonObject {
        val properties = JsonObject()
        properties.addProperty("FEATURE_TYPE_KEY", 2)
        properties.addProperty("UMO_PLAN_ID", 0L)
        properties.addProperty("UMO_PIN_TYPE", pinType)
        return properties
    }
}
