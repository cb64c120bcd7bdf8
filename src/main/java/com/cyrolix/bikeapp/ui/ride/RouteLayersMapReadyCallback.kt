/*
 * Waits for the Mapbox map, then asks it for its style with a style listener built around the
 * target fragment. classId picks the listener: 0 wraps the NavigationFragment in
 * NavigationStyleLoader35, and any other value wraps the PlannerMapFragment in
 * PlannerLayersStyleListener.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.PlannerMapFragment
import com.cyrolix.bikeapp.ui.user.trips.PlannerLayersStyleListener

/**
 * classId 0 is built only with a NavigationFragment and 1 only with a PlannerMapFragment. The
 * casts in onMapReady depend on that pairing.
 */
class RouteLayersMapReadyCallback private constructor(
    private val classId: Int,
    private val target: Any
) : OnMapReadyCallback {
    constructor(fragment: NavigationFragment) : this(
        0,
        fragment
    )

    constructor(plannerMapFragment: PlannerMapFragment) : this(
        1,
        plannerMapFragment
    )

    override fun onMapReady(mapboxMap: MapboxMap) {
        when (this.classId) {
            // getStyle calls the listener once the style has loaded, or at once if it already has,
            // so layer setup waits for both the map and its style.
            0 -> mapboxMap.getStyle(
                NavigationStyleLoader35(
                    target as NavigationFragment
                )
            )
            else -> mapboxMap.getStyle(
                PlannerLayersStyleListener(
                    target as PlannerMapFragment
                )
            )
        }
    }
}
