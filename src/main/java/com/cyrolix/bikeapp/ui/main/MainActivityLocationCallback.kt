/*
 * Receives location updates and saves the newest fix, reduced to latitude and longitude, as the
 * last known location in the main activity's location preferences.
 */
package com.cyrolix.bikeapp.ui.main

import android.location.Location

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.preferences.LocationPreferences

class MainActivityLocationCallback(private val mainActivity: MainActivity) :
    LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        val lastLocation: Location? = locationResult.lastLocation
        // If a result has no last location, the stored value stays as it was. The safe call below
        // also skips the write when the activity has no preferences object.
        if (lastLocation != null) {
            val locationPreferences: LocationPreferences? = mainActivity.locationPreferences
            locationPreferences?.lastLocation =
                SimpleLocation(
                    lastLocation.latitude,
                    lastLocation.longitude
                )
        }
    }
}
