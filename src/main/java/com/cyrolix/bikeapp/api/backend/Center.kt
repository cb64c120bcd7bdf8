/*
 * Serializable location that satisfies BaseLocation through its lat and lon and adds an integer
 * zoom level.
 */
package com.cyrolix.bikeapp.api.backend

import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.data.model.BaseLocation
import kotlinx.serialization.Serializable

@Serializable
@NetworkModel
public data class Center(
    override val lat: Double,
    override val lon: Double,
    public val zoom: Int,
) : BaseLocation
