/*
 * Handles two LiveData streams for a NavigationFragment, and classId picks how each value is read.
 * With id 0 the value is only cast. With any other id the value is a pair of coloring mode and
 * plan order. When both are non-null, they are applied to the map once it is ready.
 */
package com.cyrolix.bikeapp.ui.ride

import androidx.lifecycle.Observer

import com.mapbox.mapboxsdk.maps.MapView
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.data.model.MapObjectHeader
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel

class ColoringDataObserver(val fragment: NavigationFragment, val classId: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (classId) {
            0 -> {
                // Only checks the type; the header is not used.
                value as MapObjectHeader?
            }
            else -> {
                val pair = value as Pair<*, *>
                val coloringMode = pair.first as NavigationViewModel.ColoringMode?
                val planOrder = pair.second as PlanOrder?
                if (coloringMode != null && planOrder != null) {
                    // The binding must still be set when both values arrive, because the !! throws
                    // otherwise.
                    val binding = fragment._binding!!
                    (binding.skillLabel as MapView)
                        .getMapAsync(ColoringModeMapReadyCallback(coloringMode, fragment, planOrder))
                }
            }
        }
    }
}
