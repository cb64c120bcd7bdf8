/*
 * Once the map is ready, eases the camera to the given coordinate at zoom 14 over 300
 * milliseconds; PlaceMapFragment.moveCamera hands it to getMapAsync.
 */
package com.cyrolix.bikeapp.ui.places

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class LatLngMapReadyCallback(
    private val lng: LatLng,
) : OnMapReadyCallback {
    override fun onMapReady(map: MapboxMap) {
        map.easeCamera(
            CameraUpdateFactory.newLatLngZoom(lng, 14.0),
            300
        )
    }
}
