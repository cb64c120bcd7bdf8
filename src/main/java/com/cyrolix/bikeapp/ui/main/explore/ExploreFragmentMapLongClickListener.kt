/*
 * Counts map long-presses in preferences and then hands the pressed coordinates to the fragment's
 * pickLocation.
 */
package com.cyrolix.bikeapp.ui.main.explore

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.cyrolix.bikeapp.preferences.FeatureDiscoveryPreferences

class ExploreFragmentMapLongClickListener(private val fragment: ExploreFragment) : MapboxMap.OnMapLongClickListener {

    override fun onMapLongClick(point: LatLng): Boolean {
        val preferences: FeatureDiscoveryPreferences = fragment.featureDiscoveryRepository.preferences
        // A missing key counts as 0, so the first long-press stores 1. apply() writes the value
        // asynchronously.
        val clickCount = preferences.preferences.getInt("MAP_CLICK_COUNT", 0) + 1
        preferences.preferences.edit().putInt("MAP_CLICK_COUNT", clickCount).apply()
        fragment.pickLocation(point.latitude, point.longitude)
        // Returning true marks the long-click as consumed.
        return true
    }
}
