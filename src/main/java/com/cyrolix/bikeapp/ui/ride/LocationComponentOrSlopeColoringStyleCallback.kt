/*
 * Runs one of three style-loaded actions, chosen by which constructor built the object. Each
 * constructor sets kind and stores its fragment and second argument in untyped fields, and
 * onStyleLoaded casts them back to the types that constructor took. Kind 1 wires up the explore
 * screen's location component. Kind 0 does the same for the route choice screen and also starts
 * coarse location updates. Kind 2 switches a plan's route to slope coloring.
 */
package com.cyrolix.bikeapp.ui.ride

import android.os.Looper
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.map.activateWithManualUpdates
import com.cyrolix.bikeapp.ui.map.feature.LineColoring
import com.cyrolix.bikeapp.ui.map.forceLocationUpdate
import com.cyrolix.bikeapp.ui.utils.GoogleServicesUtils
import timber.log.Timber

class LocationComponentOrSlopeColoringStyleCallback : Style.OnStyleLoaded {
    // kind picks which of the shared style callbacks runs
    @JvmField
    val kind: Int
    /**
     * The map is kept so that its location component can be fetched once the style exists.
     */
    constructor(fragment: ExploreFragment, map: MapboxMap) {
        kind = 1
        this.fragment = fragment
        argument = map
    }

    constructor(fragment: RouteChoiceFragment, order: PlanOrder) {
        kind = 2
        this.fragment = fragment
        argument = order
    }

    /**
     * Kind 0 is served by the else branch of onStyleLoaded.
     */
    constructor(fragment: RouteChoiceFragment, map: MapboxMap) {
        kind = 0
        this.fragment = fragment
        argument = map
    }

    @JvmField
    val fragment: Any

    @JvmField
    val argument: Any

    override fun onStyleLoaded(style: Style) {
        when (kind) {
            1 -> {
                val fragment = fragment as ExploreFragment
                val map = argument as MapboxMap
                val locationComponent = map.locationComponent
                // The fragment gets the component before activation, so the field is set even if
                // activation then throws.
                fragment.locationComponent = locationComponent
                try {
                    locationComponent.activateWithManualUpdates(
                        fragment.requireContext(),
                        style,
                        fragment.layerOrderManager.topLayerId,
                    )
                    // Pushes the fragment's stored last location into the component.
                    locationComponent.forceLocationUpdate(fragment.locationPreferences.lastLocation)
                } catch (e: SecurityException) {
                    Timber.w(e)
                }
            }

            2 -> {
                val fragment = fragment as RouteChoiceFragment
                val order = argument as PlanOrder
                // Slope coloring is applied first, then setPeekStyle is called with false; the
                // surface and stress callbacks follow the same two steps.
                fragment.routeMapManager.switchColorMode(style, order, LineColoring.SLOPE)
                fragment.routeMapManager.setPeekStyle(style, order, false)
            }

            else -> {
                val fragment = fragment as RouteChoiceFragment
                val map = argument as MapboxMap
                fragment.locationComponent = map.locationComponent
                try {
                    // Runs before activation and before the update request, so a SecurityException
                    // raised here skips both and goes to the catch below.
                    GoogleServicesUtils.checkPermissionAlreadyGranted(fragment.requireContext())
                    fragment.locationComponent?.activateWithManualUpdates(
                            fragment.requireContext(),
                            style,
                            fragment.layerOrderManager.topLayerId,
                        )
                    // Uses a continuous coarse request and delivers results to the fragment's
                    // locationCallback on the main looper.
                    fragment.locationClient.requestLocationUpdates(
                        GoogleServicesUtils.createContinuousCoarseRequest(),
                        fragment.locationCallback,
                        Looper.getMainLooper(),
                    )
                    fragment.locationComponent?.forceLocationUpdate(fragment.locationPreferences.lastLocation)
                } catch (e: SecurityException) {
                    Timber.w(e)
                }
            }
        }
    }
}
