/*
 * Holds the user and ride preferences. Its companion maps a mode of transport to a SurfaceSetting.
 */
package com.cyrolix.bikeapp.ui.places

import com.cyrolix.bikeapp.api.backend.routing.settings.SurfaceSetting
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.preferences.UserPreferences

class PlanPersonalizer(
    userPreferences: UserPreferences,
    ridePreferences: RidePreferences,
    persistentFeaturesRepository: PersistentFeaturesRepository
) {
    /**
     * Both preferences are kept as public properties. The persistent features repository is only a
     * constructor parameter and is not stored.
     */
    val userPreferences: UserPreferences =
        userPreferences
    val ridePreferences: RidePreferences =
        ridePreferences

    companion object {
        /**
         * Road, fixie, recumbent, cargo and scooter modes, electric or not, map to
         * AVOID_NON_SMOOTH. Mountain bikes and plain electric bikes are the only modes that map to
         * AVOID_BAD_SMOOTHNESS_ONLY. Every other mode falls through to PREFER_SMOOTH, and so does
         * any enum value not named here.
         */
        fun getSurfaceSetting(bikeType: ModeOfTransport): SurfaceSetting {
            return when (bikeType) {
                ModeOfTransport.ROAD_BIKE, ModeOfTransport.ELECTRIC_ROAD_BIKE ->
                    SurfaceSetting.AVOID_NON_SMOOTH

                ModeOfTransport.FIXIE_BIKE -> SurfaceSetting.AVOID_NON_SMOOTH
                ModeOfTransport.ELECTRIC_FIXIE_BIKE -> SurfaceSetting.AVOID_NON_SMOOTH
                ModeOfTransport.MOUNTAIN_BIKE -> SurfaceSetting.AVOID_BAD_SMOOTHNESS_ONLY
                ModeOfTransport.ELECTRIC_BIKE -> SurfaceSetting.AVOID_BAD_SMOOTHNESS_ONLY
                ModeOfTransport.RECUMBENT_BIKE, ModeOfTransport.ELECTRIC_RECUMBENT_BIKE ->
                    SurfaceSetting.AVOID_NON_SMOOTH

                ModeOfTransport.CARGO_BIKE, ModeOfTransport.ELECTRIC_CARGO_BIKE ->
                    SurfaceSetting.AVOID_NON_SMOOTH

                ModeOfTransport.SCOOTER, ModeOfTransport.ELECTRIC_SCOOTER ->
                    SurfaceSetting.AVOID_NON_SMOOTH

                else -> SurfaceSetting.PREFER_SMOOTH
            }
        }
    }
}
