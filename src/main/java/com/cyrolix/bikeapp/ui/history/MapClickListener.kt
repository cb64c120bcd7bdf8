/*
 * Forwards map taps to one of two fragments, chosen by which constructor built the listener. For
 * RideDetailFragment it requests the map asynchronously and hands the tapped point to a
 * SteepnessTapOrFitBoundsMapCallback. For PlannerMapFragment it calls that fragment's own
 * onMapClick.
 */
package com.cyrolix.bikeapp.ui.history

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.PlannerMapFragment
import com.cyrolix.bikeapp.ui.ride.SteepnessTapOrFitBoundsMapCallback

class MapClickListener : MapboxMap.OnMapClickListener {
    // 0: RideDetailFragment, 1: PlannerMapFragment
    val classId: Int
    val fragment: Any

    constructor(fragment: RideDetailFragment) {
        classId = 0
        this.fragment = fragment
    }

    constructor(fragment: PlannerMapFragment) {
        classId = 1
        this.fragment = fragment
    }

    override fun onMapClick(latLng: LatLng): Boolean {
        when (classId) {
            0 -> {
                val rideDetailFragment = fragment as RideDetailFragment
                // If the binding or its mapView is null, nothing is requested, yet the tap is
                // still reported as handled below.
                rideDetailFragment._binding?.mapView?.getMapAsync(
                    SteepnessTapOrFitBoundsMapCallback(rideDetailFragment, latLng)
                )
                // Returning true consumes the click, so other map click listeners do not receive
                // it; both branches do this.
                return true
            }
            else -> {
                val plannerMapFragment = fragment as PlannerMapFragment
                plannerMapFragment.onMapClick(latLng)
                return true
            }
        }
    }
}
