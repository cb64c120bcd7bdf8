/*
 * Waits for the map, then requests its style and hands the map, fragment, latitude, longitude and
 * optional zoom to a style loader.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class LocationMarkerMapReadyCallback(
    val fragment: NavigationFragment,
    val latitude: Double,
    val longitude: Double,
    val zoom: Double?
) : OnMapReadyCallback {

    override fun onMapReady(mapboxMap: MapboxMap) {
        mapboxMap.getStyle(
            NavigationStyleLoader36(
                this.fragment,
                mapboxMap,
                this.latitude,
                this.longitude,
                this.zoom
            )
        )
    }
}
