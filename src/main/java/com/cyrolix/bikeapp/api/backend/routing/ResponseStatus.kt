/*
 * Lists the statuses a routing response can report, decoded by ResponseStatusSerializer instead of
 * the default enum serializer.
 */
package com.cyrolix.bikeapp.api.backend.routing

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@Serializable(with = ResponseStatusSerializer::class)
@NetworkModel
enum class ResponseStatus {
    OK,
    PLAN_NOT_FOUND,
    MAX_WAYPOINTS_EXCEEDED,
    INVALID_REQUEST,
    SERVER_ERROR,
    LOCATION_NOT_FOUND,
    UNSUPPORTED_STATUS
}
