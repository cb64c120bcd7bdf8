/*
 * Enumerates route warning kinds, decoded through WarningTypeSerializer; UNKNOWN is the default
 * type in Warning and makes Warning.isSupported false.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@NetworkModel
@Serializable(with = WarningTypeSerializer::class)
enum class WarningType {
    WARNING,
    STEPS,
    HIGH_STRESS,
    STEEP_UPHILL,
    FOOTWAY,
    CROSSING,
    NO_ENTRY,
    TTF_TRAFFIC_JAM,
    TTF_BIKE_STAND,
    TTF_CROWD,
    TTF_POTHOLE,
    TTF_ROAD_CLOSURE,
    TTF_DANGER,
    TTF_VANDALISM,
    UNKNOWN,
}
