/*
 * Forwards taps on the route choice map: each tap requests the map again and passes the tapped
 * point and the fragment to TtfFinderExternalSyntheticLambda0.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.cyrolix.bikeapp.ui.map.feature.TtfFinderExternalSyntheticLambda0
import com.mapbox.mapboxsdk.maps.MapView

class RouteChoiceMapClickListener(private val fragment: RouteChoiceFragment) :
    MapboxMap.OnMapClickListener {

    override fun onMapClick(point: LatLng): Boolean {
        (fragment._binding!!.mapView as MapView).getMapAsync(TtfFinderExternalSyntheticLambda0(point, fragment))
        // Returning true marks the click as consumed, so map click listeners later in the chain
        // are not notified.
        return true
    }
}
