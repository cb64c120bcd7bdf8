package com.cyrolix.bikeapp.location.graph

import com.cyrolix.bikeapp.api.backend.routing.plan.Manoeuvre
import java.util.Locale

class PlanInfo(
    val index: Int,
    var durationToDestination: Float = 0f,
    var distanceFromOrigin: Int = 0,
    var distanceToDestination: Int = 0,
    lat: Int = 0,
    var distanceToLandmark: Int = 0,
    var manoeuvre: Manoeuvre = Manoeuvre.CONTINUE,
    currentStreet: String? = null,
    /** Street name of next outbound segment.  */
    var streetAfterManoeuvre: String? = null,
    /** Whether this segment is a landmark.  */
    var isLandmark: Boolean = false,
    /** Index of the next landmark segment.  */
    var nextLandmarkId: Int = 0,
) {
    /** Street name that was traversed to get to this segment.  */
    var currentStreet: String? = currentStreet

    /**
     * Uses Locale.UK so the duration always prints with a decimal point, whatever the device
     * locale. Null street names print as "-". distanceFromOrigin is left out.
     */
    override fun toString(): String {
        return String.format(
            Locale.UK,
            "{idx: %d, t=%.1f, s=%d, l=%d, %s, lm=%b, lid=%d, sCurrent=%s, sAfter=%s}",
            index,
            durationToDestination,
            distanceToDestination,
            distanceToLandmark,
            manoeuvre,
            isLandmark,
            nextLandmarkId,
            currentStreet ?: "-",
            streetAfterManoeuvre ?: "-")
    }
}
