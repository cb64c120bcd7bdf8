/*
 * Picks which style listener gets the PlanOrder once the map is ready, based on the constructor
 * used. A NavigationFragment (id 0) gets NavigationLayersStyleListener, and a RouteChoiceFragment
 * (id 1) gets PeekColoringOrMarkerIconsStyleCallback.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.cyrolix.bikeapp.api.backend.PlanOrder

class PlanOrderMapReadyCallback private constructor(
    private val classId: Int,
    private val target: Any,
    private val order: PlanOrder
) : OnMapReadyCallback {
    constructor(fragment: NavigationFragment, order2: PlanOrder) : this(
        0,
        fragment,
        order2
    )

    constructor(fragment: RouteChoiceFragment, order2: PlanOrder) : this(
        1,
        fragment,
        order2
    )

    override fun onMapReady(mapboxMap: MapboxMap) {
        // Any id other than 0 takes the route-choice branch, and the cast of target relies on the
        // constructors pairing each id with its fragment type.
        when (this.classId) {
            0 -> mapboxMap.getStyle(
                NavigationLayersStyleListener(
                    target as NavigationFragment,
                    this.order
                )
            )
            else -> mapboxMap.getStyle(
                PeekColoringOrMarkerIconsStyleCallback(
                    target as RouteChoiceFragment,
                    this.order
                )
            )
        }
    }
}
