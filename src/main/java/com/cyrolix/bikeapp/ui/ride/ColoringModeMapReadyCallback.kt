/*
 * Once the map is ready, asks it for its style with a loader built from the coloring mode, the
 * fragment and the plan order.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel

class ColoringModeMapReadyCallback(val mode: NavigationViewModel.ColoringMode?, val fragment: NavigationFragment, val order: PlanOrder?) : OnMapReadyCallback {
   override fun onMapReady(map: MapboxMap) {
      // If either mode or order is null, onMapReady returns here and no style is requested.
      map.getStyle(NavigationStyleLoader33(mode ?: return, fragment, order ?: return))
   }
}
