/*
 * Once the map is ready, requests its style, and ExploreFragmentStyleLoadedListener continues
 * setup after the style has loaded.
 */
package com.cyrolix.bikeapp.ui.main.explore

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class ExploreFragmentMapReadyCallback(private val fragment: ExploreFragment) : OnMapReadyCallback {

    override fun onMapReady(map: MapboxMap) {
        map.getStyle(ExploreFragmentStyleLoadedListener(fragment, map))
    }

}
