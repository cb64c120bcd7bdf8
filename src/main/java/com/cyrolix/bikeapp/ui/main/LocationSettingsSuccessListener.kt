/*
 * Handles a successful location settings check for the main activity or the place map fragment,
 * chosen by the tag stored at construction. The activity starts tracking only when GPS is reported
 * usable. The fragment launches its centerCameraToLocationLauncher with the fine location
 * permission.
 */
package com.cyrolix.bikeapp.ui.main

import android.Manifest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.ui.places.PlaceMapFragment
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R

class LocationSettingsSuccessListener private constructor(
    val classId: Int,
    val target: Any,
) : OnSuccessListener<Any?> {
    constructor(activity: MainActivity) : this(0, activity)
    constructor(fragment: PlaceMapFragment) : this(1, fragment)
    override fun onSuccess(it: Any?) {
        when (this.classId) {
            0 -> {
                val activity = this.target as MainActivity
                // A null locationSettingsStates counts as GPS not usable, because of the safe call
                // and the comparison with true.
                val response = it as LocationSettingsResponse
                // Tracking starts only when GPS is usable. Otherwise the same no-GPS warning as the
                // failure path is shown.
                if (response.locationSettingsStates?.isGpsUsable == true) {
                    activity.startTrackingActivity()
                } else {
                    ColoredSnackbar.make(activity.binding.mainContent, R.string.warn_no_gps_tracking, Snackbar.LENGTH_LONG).show()
                }
            }

            else -> {
                val fragment = this.target as PlaceMapFragment
                it as LocationSettingsResponse
                // The launch options are null, so the launcher is started with the permission
                // string alone.
                fragment.centerCameraToLocationLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION, null)
            }
        }
    }
}
