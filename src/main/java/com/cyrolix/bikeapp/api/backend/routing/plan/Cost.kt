package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

/**
 * Cost object from response.
 */
@NetworkModel
@Serializable
data class Cost(
    val value: Double,
    val currency: String,
)
