/*
 * Once the style loads, it adds the route map manager's layers to it, passing the fragment's layer
 * order manager.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.mapboxsdk.maps.Style

class RouteLayersStyleCallback(
    @JvmField val fragment: RouteChoiceFragment,
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        fragment.routeMapManager.addToMap(style, fragment.layerOrderManager);
    }
}
