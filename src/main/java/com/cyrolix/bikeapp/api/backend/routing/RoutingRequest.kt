/*
 * Carries a routing query (origin, waypoints, destination, replanning data, settings and departure
 * time) as a serializable network model, with every field defaulted so callers set only what they
 * need.
 */
package com.cyrolix.bikeapp.api.backend.routing

import com.cyrolix.bikeapp.api.backend.ReplanningInfo
import com.cyrolix.bikeapp.api.backend.routing.settings.RoutingSettings
import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import kotlinx.serialization.Serializable

/**
 * Because every property has a default, decoding still succeeds when any field is missing; key and
 * client are the only properties that can't be null.
 */
@Serializable
@NetworkModel
data class RoutingRequest(
    val uid: String? = null,
    val origin: SimpleLocation? = null,
    val waypoints: List<SimpleLocation>? = null,
    val destination: SimpleLocation? = null,
    val trajectoryId: String? = null,
    val replanningInfo: ReplanningInfo? = null,
    val settings: RoutingSettings? = null,
    val departureDateTime: String? = null,
    val key: String = "YOUR_API_KEY",
    val client: String = "ANDROID"
)
