/*
 * Handles map taps by requesting the map asynchronously and passing the tapped coordinate to
 * MergedMapReadyCallback.
 */
package com.cyrolix.bikeapp.ui.main.explore

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.cyrolix.bikeapp.ui.ride.MergedMapReadyCallback
import timber.log.Timber

class ExploreFragmentMapClickListener(
    private val fragment: ExploreFragment
) : MapboxMap.OnMapClickListener {
    override fun onMapClick(lng: LatLng): Boolean {
        Timber.d("tttt onMapClick")
        val binding = fragment.binding
        // Returning false while the view is gone reports the click as not consumed; true means it
        // was handled here.
        if (binding == null) {
            return false
        } else {
            binding.mapView.getMapAsync(MergedMapReadyCallback(fragment, lng))
            return true
        }
    }
}
