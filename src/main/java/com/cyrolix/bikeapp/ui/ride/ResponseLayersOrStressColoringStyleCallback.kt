/*
 * Acts on a plan order through the fragment's route map manager. Kind 0 adds the response layers
 * with a false flag. Any other kind switches to stress coloring and then calls setPeekStyle with
 * false.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.mapboxsdk.maps.Style
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.ui.map.feature.LineColoring

class ResponseLayersOrStressColoringStyleCallback(
    @JvmField val fragment: RouteChoiceFragment,
    @JvmField val order: PlanOrder,
    @JvmField val kind: Int,
) : Style.OnStyleLoaded {
    // kind picks which of the shared style callbacks runs
    override fun onStyleLoaded(style: Style) {
        when (kind) {
            0 -> {
                fragment.routeMapManager.addResponseLayers(style, order, false)
            }

            else -> {
                fragment.routeMapManager.switchColorMode(style, order, LineColoring.STRESS)
                fragment.routeMapManager.setPeekStyle(style, order, false)
            }
        }
    }
}
