/*
 * Forwards Mapbox long presses to PlannerMapFragment.onMapClick, whose true result marks the press
 * as handled.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.planner

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

class PlannerMapLongClickListener(private val fragment: PlannerMapFragment) :
    MapboxMap.OnMapLongClickListener {

    override fun onMapLongClick(point: LatLng): Boolean =
        fragment.onMapClick(point)
}
