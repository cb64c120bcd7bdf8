/*
 * Carries a bike-sharing provider's details for a route plan, deserialized from the network with
 * most fields optional, and derives display names for where a bike is taken and returned.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@NetworkModel
@Serializable
data class BikeSharingDetails(
    val providerId: String,
    val providerName: String,
    val providerLogoURL: String,
    val providerColor: String? = null,
    val providerWebURL: String? = null,
    val providerPhone: String? = null,
    val takeStationName: String? = null,
    val freeBikes: Int? = null,
    val returnStationName: String? = null,
    val emptySlots: Int? = null,
    val bikeName: String? = null,
) {
    /**
     * Falls back to bikeName when returnStationName is null or blank, and to an empty string when
     * both are; e.g. null and "Blue" gives "Blue".
     */
    fun returnName(): String {
        return if (returnStationName.isNullOrBlank())
            if (bikeName.isNullOrBlank()) "" else bikeName
        else this.returnStationName
    }

    /**
     * Applies the same fallback as returnName, starting from takeStationName.
     */
    fun takeName(): String {
        return if (takeStationName.isNullOrBlank())
            if (bikeName.isNullOrBlank()) "" else bikeName
        else this.takeStationName
    }
}
