/*
 * When the style loads, sets the navigation layer's location to the captured coordinates and
 * bearing. The bearing may be null, and the fifth argument is always passed as null.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style

class NavigationStyleLoader36(
    private val navigationFragment: NavigationFragment,
    private val mapboxMap: MapboxMap,
    private val latitude: Double,
    private val longitude: Double,
    private val bearing: Double?,
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        navigationFragment.navigationLayer.setLocation(
            mapboxMap, style, latitude, longitude, null, bearing
        )
    }
}
