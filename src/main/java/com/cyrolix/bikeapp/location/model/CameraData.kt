/*
 * Holds a map position with an optional bearing that may be null, and can be passed wherever a
 * BaseLocation is expected.
 */
package com.cyrolix.bikeapp.location.model

import com.cyrolix.bikeapp.core.data.model.BaseLocation

data class CameraData(
    override val lat: Double,
    override val lon: Double,
    val bearing: Double?,
) : BaseLocation
