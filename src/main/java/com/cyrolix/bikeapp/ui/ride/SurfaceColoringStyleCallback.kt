/*
 * Once the style loads, it switches the plan order's route to surface coloring, then calls
 * setPeekStyle with false through the fragment's route map manager.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.mapboxsdk.maps.Style
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.ui.map.feature.LineColoring

class SurfaceColoringStyleCallback(
    @JvmField val fragment: RouteChoiceFragment,
    @JvmField val order: PlanOrder,
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        fragment.routeMapManager.switchColorMode(style, order, LineColoring.SURFACE);
        fragment.routeMapManager.setPeekStyle(style, order, false);
    }
}
