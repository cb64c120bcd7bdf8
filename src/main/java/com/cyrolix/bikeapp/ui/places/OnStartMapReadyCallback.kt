package com.cyrolix.bikeapp.ui.places

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.ride.LocationComponentOrSlopeColoringStyleCallback

/**
 * The explore map when the location permission was refused less than a day ago: once the style is
 * there, the location puck shows the last saved location, with no location updates.
 */
class OnStartMapReadyCallback(private val fragment: ExploreFragment) : OnMapReadyCallback {
    override fun onMapReady(map: MapboxMap) {
        map.getStyle(LocationComponentOrSlopeColoringStyleCallback(fragment, map))
    }
}
