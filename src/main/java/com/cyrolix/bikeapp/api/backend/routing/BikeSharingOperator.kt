/*
 * Network model of a bike-sharing operator. Id, name and logo URL are required, while color, web
 * URL and phone default to null.
 */
package com.cyrolix.bikeapp.api.backend.routing

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@Serializable
@NetworkModel
data class BikeSharingOperator(
    val operatorId: String,
    val operatorName: String,
    val operatorLogoURL: String,
    val operatorColor: String? = null,
    val operatorWebURL: String? = null,
    val operatorPhone: String? = null
)
