/*
 * Waits for a usable device location fix and sets it as the route origin. It then starts the route
 * search and stops the location updates. Each result that carries a location counts as one
 * attempt.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.utils.toSimpleLocation

class PlannerFragmentLocationCallback(
    private val owner: PlannerFragment,
) : LocationCallback() {

    /**
     * Counts only the results that held a location, and it is never reset while this callback
     * lives.
     */
    private var attempts = 0

    override fun onLocationResult(locationResult: LocationResult) {
        val lastLocation = locationResult.lastLocation ?: return

        attempts += 1

        // Accepts a fix with accuracy under 60 metres, or any fix once more than five have
        // arrived, which means the sixth at the latest.
        if (lastLocation.accuracy < 60 || attempts > 5) {
            val targetLocation = TargetLocation(lastLocation.toSimpleLocation(), null)
            AnswersUtils.logEvent(AnswersType.BUSINESS, "Planning", "FromUserLocation")
            // The origin is filled in before startRouteSearch runs, so the search sees the user's
            // location.
            owner.fillInRealUserLocation(targetLocation)
            owner.startRouteSearch()

            // Unregisters through owner.originCallback, and nothing is removed while that is null.
            owner.originCallback?.let { owner.locationClient.removeLocationUpdates(it) }
        }
    }
}
