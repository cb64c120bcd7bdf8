/*
 * Points the fragment's camera manager at a coordinate and zoom once the map is ready, then eases
 * the camera there.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class MoveCameraMapReadyCallback(val fragment: NavigationFragment, val latitude: Double, val longitude: Double, val zoom: Double) : OnMapReadyCallback {
   override fun onMapReady(map: MapboxMap) {
      val cameraManager = fragment.cameraManager
      // The manager is updated before easing so easeCamera reads the new target.
      cameraManager.latLon = Pair(latitude, longitude)
      cameraManager.zoom = zoom
      map.easeCamera(fragment.cameraManager, 300)
   }
}
