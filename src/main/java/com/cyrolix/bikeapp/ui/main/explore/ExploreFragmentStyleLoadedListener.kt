/*
 * Finishes location setup once the map style has loaded.
 */
package com.cyrolix.bikeapp.ui.main.explore

import android.annotation.SuppressLint
import android.os.Looper
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.cyrolix.bikeapp.ui.map.activateWithManualUpdates
import com.cyrolix.bikeapp.ui.map.forceLocationUpdate
import com.cyrolix.bikeapp.ui.utils.GoogleServicesUtils
import timber.log.Timber

class ExploreFragmentStyleLoadedListener(private val fragment: ExploreFragment, private val map: MapboxMap) : Style.OnStyleLoaded {

    @SuppressLint("MissingPermission")
    override fun onStyleLoaded(style: Style) {
        val locationComponent = map.locationComponent
        // The fragment keeps a reference to the location component so other code can reach it.
        fragment.locationComponent = locationComponent

        try {

            // The component is activated for manual updates, using the style and
            // layerOrderManager's topLayerId.
            locationComponent.activateWithManualUpdates(fragment.requireContext(), style, fragment.layerOrderManager.topLayerId)

            // Continuous coarse updates go to fragment.locationCallback on the main looper.
            fragment.locationClient.requestLocationUpdates(
                GoogleServicesUtils.createContinuousCoarseRequest(),
                fragment.locationCallback, Looper.getMainLooper()
            )
            // The stored last location is passed to forceLocationUpdate right after activation.
            locationComponent.forceLocationUpdate(fragment.locationPreferences.lastLocation)
            
        } catch (e: SecurityException) {
            Timber.w(e)
        }
    }
}
