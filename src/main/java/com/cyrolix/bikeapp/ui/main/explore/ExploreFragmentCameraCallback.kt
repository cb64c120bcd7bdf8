/*
 * Moves the map camera to a given Location once the map is ready, centring it at zoom level 15
 * with a 300 ms animation.
 */
package com.cyrolix.bikeapp.ui.main.explore

import android.location.Location
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

    class ExploreFragmentCameraCallback(private val location: Location) : OnMapReadyCallback {
        override fun onMapReady(map: MapboxMap) {
            val update = CameraUpdateFactory.newLatLngZoom(LatLng(location), 15.0)
            map.animateCamera(update, 300)
        }
    }
