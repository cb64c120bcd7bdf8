/*
 * When the map is ready, eases its camera to the fragment's camera manager state, with duration
 * argument 300.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class EaseCameraMapReadyCallback(val fragment: NavigationFragment) : OnMapReadyCallback {
   override fun onMapReady(map: MapboxMap) {
      map.easeCamera(fragment.cameraManager, 300)
   }
}
