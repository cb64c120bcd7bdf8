/*
 * Redraws the planner's line on a ready Mapbox map and eases the camera to frame the plan's
 * places.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.planner

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.utils.ViewUtils
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.TargetLocation

class PlannerMapReadyCallback(
    private val fragment: PlannerMapFragment,
    private val planSpec: PlanSpecification,
    private val extras: Pair<Any?, Any?>,
) : OnMapReadyCallback {
    /**
     * The line is drawn once the style loads, from the unchanged plan spec; drawing is skipped
     * when the fragment has cleared its planner layer.
     */
    override fun onMapReady(map: MapboxMap) {
        // The second slot of the pair is the user location, which may be null.
        val userLocation = extras.second as SimpleLocation?
        map.getStyle { style ->
            fragment.plannerLayer?.addLineSource(style, planSpec, userLocation)
        }

        // Without an origin, the user's location becomes the origin
        val spec = if (planSpec.origin == null && userLocation != null) {
            // The substituted origin only affects camera framing and is not written back to the
            // view model. For a non-route plan, the destination becomes that same origin.
            val origin = TargetLocation.wrapNoDb(userLocation)
            // Trip points pass through a HashSet, which drops duplicates and does not keep their
            // order.
            PlanSpecification(
                origin,
                if (!planSpec.route) origin else planSpec.destination,
                planSpec.waypoints.toMutableList(),
                planSpec.previousResponseId,
                planSpec.previousPlanId,
                planSpec.bikeType,
                planSpec.avoidTraffic,
                planSpec.avoidClimbs,
                planSpec.avoidSurface,
                planSpec.avoidPavement,
                planSpec.avoidStairs,
                planSpec.avoidOneWays,
                planSpec.extraSafe,
                planSpec.bikeSharingProvidersIds,
                planSpec.modeSelector,
                planSpec.combineWithPT,
                planSpec.tripId,
                planSpec.planForTimestamp,
                planSpec.desiredLengthMeters,
                planSpec.optimizeWaypointOrder,
                ArrayList(HashSet(planSpec.tripPoints)),
                planSpec.route
            )
        } else {
            planSpec
        }

        val points = spec.getAllPlaces()
        // With no places, the stored last location is shown at zoom 14. With one place, that place
        // is shown at zoom 14. With two or more, the camera frames their bounds with padding.
        val update = when {
            points.isEmpty() -> {
                val origin = fragment.locationPreferences.lastLocation
                CameraUpdateFactory.newLatLngZoom(LatLng(origin.lat, origin.lon), 14.0)
            }
            points.size == 1 -> {
                val first = points.first()
                CameraUpdateFactory.newLatLngZoom(LatLng(first.lat, first.lon), 14.0)
            }
            else -> {
                // With p = ViewUtils.toPx(context, 32), padding is 2p on the left and right and 3p
                // on the top and bottom; if p were 96, the sides would be 192 and the top and
                // bottom 288.
                val padding = ViewUtils.toPx(fragment.requireContext(), 32)
                CameraUpdateFactory.newLatLngBounds(
                    LatLngBounds.Builder().includes(points.map { LatLng(it.lat, it.lon) }).build(),
                    padding*2, padding*3, padding*2, padding*3
                )
            }
        }

        // The camera moves over 300 milliseconds.
        map.easeCamera(update, 300)
    }
}
