/*
 * Maps each ModeOfTransport value to an icon drawable and to a display-name string resource. Both
 * lookups are `when` expressions with no else branch, so adding a constant to ModeOfTransport
 * stops this file compiling until both tables get an entry. The name lookup lets callers choose
 * which string stands for UNKNOWN, while the icon lookup always uses the unknown-bike drawable.
 */
package com.cyrolix.bikeapp.ui.user.bike

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.ucdublin.R

object BikeUtils {

    @JvmStatic
    @DrawableRes
    fun getModeOfTransportIcon(type: ModeOfTransport) = when (type) {
        ModeOfTransport.ROAD_BIKE -> R.drawable.road_bike_32
        ModeOfTransport.CITY_BIKE -> R.drawable.city_bike_32
        ModeOfTransport.MOUNTAIN_BIKE -> R.drawable.mountain_bike_32
        ModeOfTransport.HYBRID_BIKE -> R.drawable.hybrid_bike_32
        ModeOfTransport.FOLDING_BIKE -> R.drawable.folding_bike_32
        ModeOfTransport.CARGO_BIKE -> R.drawable.cargo_bike_32
        ModeOfTransport.FIXIE_BIKE -> R.drawable.fixie_bike_32
        ModeOfTransport.OTHER -> R.drawable.other_bike_32
        ModeOfTransport.GRAVEL_BIKE -> R.drawable.gravel_bike_32
        ModeOfTransport.RECUMBENT_BIKE -> R.drawable.recumbent_bike_32
        ModeOfTransport.ELECTRIC_CITY_BIKE -> R.drawable.e_city_bike_32
        ModeOfTransport.ELECTRIC_ROAD_BIKE -> R.drawable.e_road_bike_32
        // The exhaustive table shows there is no separate electric mountain constant, so
        // ELECTRIC_BIKE is shown with the electric mountain bike icon.
        ModeOfTransport.ELECTRIC_BIKE -> R.drawable.e_mountain_bike_32
        ModeOfTransport.ELECTRIC_FOLDING_BIKE -> R.drawable.e_folding_bike_32
        ModeOfTransport.ELECTRIC_CARGO_BIKE -> R.drawable.e_cargo_bike_32
        ModeOfTransport.ELECTRIC_FIXIE_BIKE -> R.drawable.e_fixie_bike_32
        ModeOfTransport.ELECTRIC_HYBRID_BIKE -> R.drawable.e_hybrid_bike_32
        ModeOfTransport.ELECTRIC_GRAVEL_BIKE -> R.drawable.e_gravel_bike_32
        ModeOfTransport.ELECTRIC_RECUMBENT_BIKE -> R.drawable.e_recumbent_bike_32
        ModeOfTransport.WALK -> R.drawable.walk_32
        ModeOfTransport.RUN -> R.drawable.run_32

        ModeOfTransport.SCOOTER -> R.drawable.scooter_32
        ModeOfTransport.BIG_WHEEL_SCOOTER -> R.drawable.big_wheel_scooter_32
        ModeOfTransport.ELECTRIC_SCOOTER -> R.drawable.e_scooter_32

        // UNKNOWN still gets its own icon; only the name lookup falls back to a value the caller
        // chooses.
        ModeOfTransport.UNKNOWN -> R.drawable.unknown_bike_32
    }

    /**
     * Shorthand that names UNKNOWN as R.string.any_bike: getModeOfTransportName(UNKNOWN) returns
     * R.string.any_bike, while getModeOfTransportName(ROAD_BIKE) returns R.string.road_bike.
     */
    @JvmStatic
    @StringRes
    fun getModeOfTransportName(type: ModeOfTransport) =
        getModeOfTransportName(type, R.string.any_bike)

    /**
     * Returns a string resource id for the mode. unknownFallback is returned unchanged for UNKNOWN
     * and ignored for every other value, so it should itself be a string resource.
     */
    @JvmStatic
    @StringRes
    fun getModeOfTransportName(type: ModeOfTransport, @StringRes unknownFallback: Int) =
        when (type) {
            ModeOfTransport.ROAD_BIKE -> R.string.road_bike
            ModeOfTransport.CITY_BIKE -> R.string.city_bike
            ModeOfTransport.MOUNTAIN_BIKE -> R.string.mountain_bike
            ModeOfTransport.HYBRID_BIKE -> R.string.hybrid_bike
            ModeOfTransport.FOLDING_BIKE -> R.string.folding_bike
            ModeOfTransport.CARGO_BIKE -> R.string.cargo_bike
            ModeOfTransport.FIXIE_BIKE -> R.string.fixie_bike
            ModeOfTransport.OTHER -> R.string.other_bike
            ModeOfTransport.GRAVEL_BIKE -> R.string.gravel_bike
            ModeOfTransport.RECUMBENT_BIKE -> R.string.recumbent_bike
            ModeOfTransport.ELECTRIC_CITY_BIKE -> R.string.e_city_bike
            ModeOfTransport.ELECTRIC_ROAD_BIKE -> R.string.e_road_bike
            // Same pairing as the icon table: ELECTRIC_BIKE is labelled with the electric mountain
            // bike string.
            ModeOfTransport.ELECTRIC_BIKE -> R.string.e_mountain_bike
            ModeOfTransport.ELECTRIC_FOLDING_BIKE -> R.string.e_folding_bike
            ModeOfTransport.ELECTRIC_CARGO_BIKE -> R.string.e_cargo_bike
            ModeOfTransport.ELECTRIC_FIXIE_BIKE -> R.string.e_fixie_bike
            ModeOfTransport.ELECTRIC_HYBRID_BIKE -> R.string.e_hybrid_bike
            ModeOfTransport.ELECTRIC_GRAVEL_BIKE -> R.string.e_gravel_bike
            ModeOfTransport.ELECTRIC_RECUMBENT_BIKE -> R.string.e_recumbent_bike
            ModeOfTransport.WALK -> R.string.walk_mode
            ModeOfTransport.RUN -> R.string.run_mode

            ModeOfTransport.SCOOTER -> R.string.scooter
            ModeOfTransport.BIG_WHEEL_SCOOTER -> R.string.big_wheel_scooter
            ModeOfTransport.ELECTRIC_SCOOTER -> R.string.e_scooter

            ModeOfTransport.UNKNOWN -> unknownFallback
        }
}
