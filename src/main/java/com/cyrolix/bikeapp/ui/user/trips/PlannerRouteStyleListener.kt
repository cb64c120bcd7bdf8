/*
 * Puts a plan specification on the map once the style is ready. Origin, destination, waypoint and
 * trip-point markers go into the shared marker GeoJSON source, and the plannerLayer is asked to
 * rebuild its line source. The plannerLayer's latestSpec and latestUserLocation act as a cache. An
 * equal spec redraws nothing unless the location differs, and in that case only the line is
 * rebuilt.
 */
package com.cyrolix.bikeapp.ui.user.trips

import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.PlannerMapFragment

class PlannerRouteStyleListener(
    private val fragment: PlannerMapFragment,
    private val specification: PlanSpecification,
    private val location: SimpleLocation?,
) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        val plannerLayer = fragment.plannerLayer ?: return
        // This comparison uses PlanSpecification's equality, so an equal spec skips the marker
        // rebuild.
        if (plannerLayer.latestSpec != specification) {
            plannerLayer.latestSpec = specification
            plannerLayer.latestUserLocation = location

            // Reuses the marker source when it exists; otherwise it creates and adds one under the
            // id that the planner marker layer reads.
            val source = style.getSourceAs<GeoJsonSource>(MARKER_SOURCE_ID)
                ?: GeoJsonSource(MARKER_SOURCE_ID).also { style.addSource(it) }
            // Features come in this order: origin, destination, waypoints, then trip points. Any
            // point for which feature returns null is dropped rather than failing.
            val newFeatures = listOfNotNull(
                plannerLayer.feature(specification.origin, MARKER_ORIGIN),
                plannerLayer.feature(specification.destination, MARKER_DESTINATION),
            ) +
                specification.waypoints
                    .mapNotNull { plannerLayer.feature(it, MARKER_PIN) } +
                specification.tripPoints
                    .mapNotNull { plannerLayer.feature(it, MARKER_PIN) }
            source.setGeoJson(FeatureCollection.fromFeatures(newFeatures))

            plannerLayer.addLineSource(style, specification, location)
        } else if (plannerLayer.latestUserLocation != location) {
            plannerLayer.addLineSource(style, specification, location)
        }
    }

    companion object {
        private const val MARKER_SOURCE_ID = "planner-marker-source"
        private const val MARKER_ORIGIN = "MARKER_ORIGIN"
        private const val MARKER_DESTINATION = "MARKER_DESTINATION"
        private const val MARKER_PIN = "MARKER_PIN"
    }
}
