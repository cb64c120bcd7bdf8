/*
 * Runs one of two style-loaded actions, chosen by the constructor. For the route choice screen, it
 * clears a plan's line coloring and calls setPeekStyle with true. For ride details, it builds a
 * symbol manager on the map view and registers the marker icons in the style. The fragment and
 * argument are stored untyped, and onStyleLoaded casts them back according to kind.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.map.feature.MarkerIcons

class PeekColoringOrMarkerIconsStyleCallback : Style.OnStyleLoaded {
    // kind picks which of the shared style callbacks runs
    @JvmField
    val kind: Int
    constructor(fragment: RouteChoiceFragment, order: PlanOrder) {
        kind = 0
        this.fragment = fragment
        argument = order
    }

    constructor(fragment: RideDetailFragment, map: MapboxMap) {
        kind = 1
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
                val fragment = fragment as RideDetailFragment
                val map = argument as MapboxMap
                // Built from the binding's map view, so the binding must be non-null when the
                // style loads.
                val symbolManager = SymbolManager(fragment._binding!!.mapView, map, style)
                // Symbols may overlap each other instead of being hidden when they collide.
                symbolManager.iconAllowOverlap = true
                fragment.symbolManager = symbolManager
                MarkerIcons.addTo(fragment.requireContext(), style)
            }

            else -> {
                val fragment = fragment as RouteChoiceFragment
                val order = argument as PlanOrder
                // Passes null as the coloring and true for peek, unlike the slope, stress and
                // surface callbacks, which pass a coloring and false.
                fragment.routeMapManager.switchColorMode(style, order, null)
                fragment.routeMapManager.setPeekStyle(style, order, true)
            }
        }
    }
}
