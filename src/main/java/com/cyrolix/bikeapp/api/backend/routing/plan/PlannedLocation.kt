/*
 * Holds one serializable point of a planned route, with optional name, time, elevation and
 * warning, and tells whether it has a supported warning.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.data.model.BaseLocation
import kotlinx.serialization.Serializable

@Serializable
@NetworkModel
data class PlannedLocation @JvmOverloads constructor(
    override val lat: Double,
    override val lon: Double,
    val name: String? = null,
    val dateTime: String? = null,
    val elevationMeters: Int? = null,
    val warning: Warning? = null,
) : BaseLocation {
    
    fun hasSupportedWarning(): Boolean {
        // A missing warning yields false, so callers never have to handle null.
        val currentWarning = warning ?: return false
        return currentWarning.isSupported
    }
}
