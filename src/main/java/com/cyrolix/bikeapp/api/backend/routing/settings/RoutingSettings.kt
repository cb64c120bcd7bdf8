package com.cyrolix.bikeapp.api.backend.routing.settings

import com.cyrolix.bikeapp.api.backend.WalkType
import com.cyrolix.bikeapp.api.backend.routing.plan.TransportMode
import com.cyrolix.bikeapp.api.backend.routing.plan.TransportModeSerializer
import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.data.enums.BikeType
import kotlinx.serialization.Serializable

/**
 * Properties missing from decoded input take the defaults listed here. Because every setting is
 * nullable, a field can still hold null and skip its default.
 */
@Serializable
@NetworkModel
data class RoutingSettings(
    val climbs: ClimbSetting? = ClimbSetting.AVOID_IF_REASONABLE,
    val traffic: TrafficSetting? = TrafficSetting.AVOID_IF_REASONABLE,
    val surface: SurfaceSetting? = SurfaceSetting.PREFER_SMOOTH,
    val stairs: StairsSetting? = StairsSetting.AVOID_IF_POSSIBLE,
    val pavements: PavementSetting? = PavementSetting.AVOID_IF_POSSIBLE,
    val oneways: OneWaySetting? = OneWaySetting.AVOID_IF_POSSIBLE,
    val addExtraSafePlan: Boolean = false,
    val optimizeWaypointOrder: Boolean = false,
    val desiredLengthMeters: Int? = null,
    /**
     * Average speed of cycling in km/h.
     */
    val cyclingSpeedKmph: Double? = null,
    /**
     * Identifiers of the bike-sharing providers to use for this route.
     */
    val bikeSharingProvidersIds: List<String>? = null,
    /**
     * Transport modes that are allowed to be used in the route.
     */
    val allowedTransportModes: Set<@Serializable(with = TransportModeSerializer::class) TransportMode>? = null,
    val addPlanGeoJson: Boolean = true,
    @Serializable(with = BikeType.BikeTypeSerializer::class)
    val bikeType: BikeType? = null,
    @Serializable(with = WalkType.WalkTypeSerializer::class)
    val walkType: WalkType? = null,
) {
    // Walking is allowed while cycling is not
    val isWalk: Boolean
        get() = allowedTransportModes?.run {
            // A null mode set counts as not walking, so this yields false. For example, {WALK}
            // gives true, {WALK, BIKE} gives false, and null gives false.
            contains(TransportMode.WALK) && !contains(TransportMode.BIKE)
        } ?: false

}
