package com.cyrolix.bikeapp.ui.ride

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.cyrolix.bikeapp.ui.map.feature.TtfFinderLambda0

class RouteChoiceFragmentLambda10(private val fragment: RouteChoiceFragment) :
    MapboxMap.OnMapClickListener {

    /**
     * Returning true consumes the click, so later map click listeners do not receive it.
     */
    override fun onMapClick(point: LatLng): Boolean {
        fragment._binding!!.mapView.getMapAsync(TtfFinderLambda0(point, fragment))
        return true
    }
}
