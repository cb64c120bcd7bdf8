/*
 * On a map tap, passes the point and fragment to TappedFeatureMapReadyCallback through the
 * skillLabel MapView, consuming the click unless the binding is gone.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap

class NavigationMapClickListener(
    private val fragment: NavigationFragment,
) : MapboxMap.OnMapClickListener {

    override fun onMapClick(point: LatLng): Boolean {
        val binding = fragment._binding ?: return false
        (binding.skillLabel as MapView).getMapAsync(TappedFeatureMapReadyCallback(point, fragment))
        return true
    }
}
