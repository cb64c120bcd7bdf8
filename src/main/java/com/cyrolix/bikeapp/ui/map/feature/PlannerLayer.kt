/*
 * Draws a plan as one line on the map style and builds point features tagged with a marker type.
 * addLineSource finds or creates one GeoJSON source and, when the plan has no origin, puts the
 * user's position in its place. It then orders origin, waypoints, trip points and destination into
 * one list and writes that list to the source as a line. When trip points exist, waypoints and
 * trip points are placed by nearest-neighbour insertion rather than in their given order.
 */
package com.cyrolix.bikeapp.ui.map.feature

import android.content.Context
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.cyrolix.bikeapp.converters.toMapboxLineString
import com.cyrolix.bikeapp.converters.toMapboxPoint
import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.TargetLocation

class PlannerLayer(val context: Context) {
    val layerIds = arrayOf(ROUTE_LINE_LAYER, ROUTE_MARKER_LAYER)

    var latestSpec: PlanSpecification? = null
    var latestUserLocation: SimpleLocation? = null

    fun addLineSource(style: Style, spec: PlanSpecification, userLocation: SimpleLocation?) {
        // Looking the source up by id first means repeated calls replace the geometry of one
        // source instead of adding a second source with the same id.
        val lineSource = style.getSourceAs<GeoJsonSource>(ROUTE_LINE_SOURCE) ?: GeoJsonSource(ROUTE_LINE_SOURCE).also { style.addSource(it) }

        // Without an origin the line starts at the user; unless planning a route it also ends there.
        // Trip points are deduplicated.
        val updatedSpec = if (spec.origin == null && userLocation != null) {
            val userTarget = TargetLocation.wrapNoDb(userLocation)
            // Copies every other field of spec unchanged; waypoints get a new mutable list, so
            // later changes to it do not touch spec.waypoints.
            PlanSpecification(
                userTarget,
                if (spec.route) spec.destination else userTarget,
                spec.waypoints.toMutableList(),
                spec.previousResponseId,
                spec.previousPlanId,
                spec.bikeType,
                spec.avoidTraffic,
                spec.avoidClimbs,
                spec.avoidSurface,
                spec.avoidPavement,
                spec.avoidStairs,
                spec.avoidOneWays,
                spec.extraSafe,
                spec.bikeSharingProvidersIds,
                spec.modeSelector,
                spec.combineWithPT,
                spec.tripId,
                spec.planForTimestamp,
                spec.desiredLengthMeters,
                spec.optimizeWaypointOrder,
                ArrayList(HashSet(spec.tripPoints)),
                spec.route,
            )
        } else spec

        val coordinates = mutableListOf<TargetLocation>()
        updatedSpec.origin?.let { coordinates.add(it) }
        // With trip points, each point is inserted right after its nearest point already in the
        // list: with [origin, A] and a new point B closest to origin, the list becomes [origin, B,
        // A]. Without trip points, waypoints keep their given order and trip points add nothing.
        if (updatedSpec.tripPoints.isNotEmpty()) {
            updatedSpec.waypoints.filterNotNull().forEach { PlanPreSorter.sortInsert(coordinates, it) }
            updatedSpec.tripPoints.filterNotNull().forEach { PlanPreSorter.sortInsert(coordinates, it) }
        } else {
            updatedSpec.waypoints.filterNotNull().forEach { coordinates.add(it) }
        }
        // Added after the sorting, so the destination is always the last coordinate whatever its
        // distance.
        updatedSpec.destination?.let { coordinates.add(it) }

        lineSource.setGeoJson(Feature.fromGeometry(coordinates.toMapboxLineString()))
    }

    /**
     * Returns null when location is null; otherwise it returns a point feature carrying type under
     * the PROP_MARKER_TYPE property.
     */
    fun feature(location: BaseLocation?, type: String): Feature? {
        return location?.toMapboxPoint()?.let {
            val properties = JsonObject()
            properties.addProperty(PROP_MARKER_TYPE, type)
            Feature.fromGeometry(it, properties)
        }
    }

    companion object {
        private const val PROP_MARKER_TYPE = "planner-marker-type"
        private const val ROUTE_LINE_LAYER = "planner-line-layer"
        private const val ROUTE_MARKER_LAYER = "planner-marker-layer"
        private const val ROUTE_LINE_SOURCE = "planner-line-source"
    }
}
