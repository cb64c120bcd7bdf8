package com.cyrolix.bikeapp.ui.places

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener
import com.cyrolix.bikeapp.core.data.model.SimpleLocation

/**
 * Location can be null. If it's null, we center on the last known location; otherwise the
 * location is stored as the last known one and the camera moves to it.
 */
class PlaceLocationSuccessListener(
    val slide: PlaceMapFragment,
) : OnSuccessListener<Location> {
    override fun onSuccess(location: Location?) {
        if (location == null) {
            val lastLocation = slide.locationPreferences.lastLocation
            slide.moveCamera(lastLocation)
        } else {
            val centerLocation = SimpleLocation(location.latitude, location.longitude)
            // A stored fix becomes the fallback for the next null result and the seed place in
            // PlaceMapFragment.onViewCreated.
            slide.locationPreferences.lastLocation = centerLocation
            slide.moveCamera(centerLocation)
        }
    }
}
