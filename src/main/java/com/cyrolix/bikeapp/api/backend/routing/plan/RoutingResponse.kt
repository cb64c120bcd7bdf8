/*
 * Models a routing reply for kotlinx serialization, with its status decoded by a custom
 * serializer.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.api.backend.routing.ResponseStatus
import com.cyrolix.bikeapp.api.backend.routing.ResponseStatusSerializer
import com.cyrolix.bikeapp.api.backend.routing.RoutingRequest
import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

/**
 * Only status and creationTimestamp lack defaults, so input missing either one fails to decode;
 * absent plans become an empty list.
 */
@NetworkModel
@Serializable
data class RoutingResponse(
    val id: String? = null,
    val request: RoutingRequest? = null,
    @Serializable(with = ResponseStatusSerializer::class)
    val status: ResponseStatus,
    val plans: List<Plan> = emptyList(),
    val creationTimestamp: String,
    val url: String? = null,
    val region: String? = null,
)
