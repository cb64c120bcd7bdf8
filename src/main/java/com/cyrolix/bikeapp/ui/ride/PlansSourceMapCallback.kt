/*
 * Once the map is ready, it asks for the style and runs a RouteLinesStyleListener built from the
 * fragment and the wrapped plans.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.cyrolix.bikeapp.api.backend.WrappedPlans

class PlansSourceMapCallback(
    @JvmField val fragment: RouteChoiceFragment,
    @JvmField val plans: WrappedPlans,
) : OnMapReadyCallback {
    override fun onMapReady(it: MapboxMap) {
        it.getStyle(RouteLinesStyleListener(fragment, plans));
    }
}
