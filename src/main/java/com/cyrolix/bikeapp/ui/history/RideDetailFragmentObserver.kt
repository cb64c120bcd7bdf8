/*
 * Once the map is ready, asks for its style and hands record, fragment, bounds and the map itself
 * to ShowRideOnMapListener. That listener draws the ride only after the style has loaded.
 */
package com.cyrolix.bikeapp.ui.history

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.cyrolix.bikeapp.pojos.FullRecord

class RideDetailFragmentObserver(
    val record: FullRecord,
    val fragment: RideDetailFragment,
    val bounds: DoubleArray,
) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        mapboxMap.getStyle(ShowRideOnMapListener(record, fragment, bounds, mapboxMap))
    }
}
