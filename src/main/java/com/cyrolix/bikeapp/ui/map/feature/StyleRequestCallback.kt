/*
 * Middle step of the bearing chain: once the map is ready, it asks for the style and passes the
 * bearing on.
 */
package com.cyrolix.bikeapp.ui.map.feature

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class StyleRequestCallback(
    private val layer: NavigationLayer,
    private val bearing: Float
) : OnMapReadyCallback {

    override fun onMapReady(map: MapboxMap) {
        map.getStyle(BearingStyleLoadedListener(layer, map, bearing))
    }

}
