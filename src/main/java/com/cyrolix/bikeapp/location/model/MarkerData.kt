/*
 * Describes a marker position with optional bearing, accuracy and speed, and can be built field by
 * field or from a TimedLocation.
 */
package com.cyrolix.bikeapp.location.model

import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.core.data.model.TimedLocation

data class MarkerData(
    override val lat: Double,
    override val lon: Double,
    val bearing: Double?,
    val accuracy: Double?,
    val speed: Float?,
) : BaseLocation {

    /**
     * Widens bearing and accuracy to Double and keeps nulls as nulls; speed stays a nullable
     * Float.
     */
    constructor(location: TimedLocation) : this(
        location.lat,
        location.lon,
        location.bearing?.toDouble(),
        location.accuracy?.toDouble(),
        location.speed,
    )
}
