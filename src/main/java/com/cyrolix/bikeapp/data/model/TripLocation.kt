/*
 * BaseLocation with lat and lon, plus a required layerId and an optional distance, name and
 * iconUrl.
 */
package com.cyrolix.bikeapp.data.model

import com.cyrolix.bikeapp.core.data.model.BaseLocation

data class TripLocation(
    override val lat: Double,
    override val lon: Double,
    val distance: Double?,
    val name: String?,
    val layerId: String,
    val iconUrl: String?,
) : BaseLocation
