/*
 * Names every way a trip can be made: the same bike and scooter kinds as BikeType, in the same
 * order, plus WALK and RUN. Getters sort each constant into walk, scooter, electric and bike
 * groups, and toClassic and toElectric move between an electric kind and its plain counterpart.
 * Serialization goes through ModeOfTransportSerializer.
 */
package com.cyrolix.bikeapp.core.data.enums

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = ModeOfTransportSerializer::class)
@NetworkModel
enum class ModeOfTransport {
    CITY_BIKE,
    ROAD_BIKE,
    MOUNTAIN_BIKE,
    FOLDING_BIKE,
    CARGO_BIKE,
    FIXIE_BIKE,
    HYBRID_BIKE,
    GRAVEL_BIKE,
    RECUMBENT_BIKE,
    ELECTRIC_CITY_BIKE,
    ELECTRIC_ROAD_BIKE,
    ELECTRIC_BIKE,
    ELECTRIC_FOLDING_BIKE,
    ELECTRIC_CARGO_BIKE,
    ELECTRIC_FIXIE_BIKE,
    ELECTRIC_HYBRID_BIKE,
    ELECTRIC_GRAVEL_BIKE,
    ELECTRIC_RECUMBENT_BIKE,
    SCOOTER,
    BIG_WHEEL_SCOOTER,
    ELECTRIC_SCOOTER,
    OTHER,
    UNKNOWN,
    WALK,
    RUN;

    companion object

    /**
     * True only for WALK and RUN; any constant not listed, including one added later, falls to
     * false through the else branch.
     */
    val isWalk: Boolean
        get() = when (this) {
            WALK, RUN -> true
            else -> false
        }

    /**
     * Covers the three scooter kinds, electric or not; isBike is false for all of them.
     */
    val isScooter: Boolean
        get() = when (this) {
            SCOOTER, BIG_WHEEL_SCOOTER, ELECTRIC_SCOOTER -> true
            else -> false
        }

    /**
     * The nine ELECTRIC_*_BIKE constants plus ELECTRIC_SCOOTER; BIG_WHEEL_SCOOTER counts as not
     * electric.
     */
    val isElectric: Boolean
        get() = when (this) {
            ELECTRIC_CITY_BIKE, ELECTRIC_ROAD_BIKE, ELECTRIC_BIKE, ELECTRIC_FOLDING_BIKE, ELECTRIC_CARGO_BIKE, ELECTRIC_FIXIE_BIKE, ELECTRIC_HYBRID_BIKE, ELECTRIC_GRAVEL_BIKE, ELECTRIC_RECUMBENT_BIKE, ELECTRIC_SCOOTER -> true
            else -> false
        }

    /**
     * Every bike kind, electric or plain, 18 in all; scooters, OTHER, UNKNOWN, WALK and RUN give
     * false.
     */
    val isBike: Boolean
        get() = when (this) {
            ELECTRIC_CITY_BIKE, ELECTRIC_ROAD_BIKE, ELECTRIC_BIKE, ELECTRIC_FOLDING_BIKE, ELECTRIC_CARGO_BIKE, ELECTRIC_FIXIE_BIKE, ELECTRIC_HYBRID_BIKE, ELECTRIC_GRAVEL_BIKE, ELECTRIC_RECUMBENT_BIKE, CITY_BIKE, ROAD_BIKE, MOUNTAIN_BIKE, FOLDING_BIKE, CARGO_BIKE, FIXIE_BIKE, HYBRID_BIKE, GRAVEL_BIKE, RECUMBENT_BIKE -> true
            else -> false
        }

    /**
     * Each electric kind goes to its plain match and all others return themselves; ELECTRIC_BIKE
     * maps to MOUNTAIN_BIKE. The when has no else, so a new constant fails to compile until it is
     * mapped here.
     */
    fun toClassic(): ModeOfTransport {
        return when (this) {
            ELECTRIC_CITY_BIKE -> CITY_BIKE
            ELECTRIC_ROAD_BIKE -> ROAD_BIKE
            ELECTRIC_BIKE -> MOUNTAIN_BIKE
            ELECTRIC_FOLDING_BIKE -> FOLDING_BIKE
            ELECTRIC_CARGO_BIKE -> CARGO_BIKE
            ELECTRIC_FIXIE_BIKE -> FIXIE_BIKE
            ELECTRIC_HYBRID_BIKE -> HYBRID_BIKE
            ELECTRIC_GRAVEL_BIKE -> GRAVEL_BIKE
            ELECTRIC_RECUMBENT_BIKE -> RECUMBENT_BIKE
            ELECTRIC_SCOOTER -> SCOOTER
            CITY_BIKE -> CITY_BIKE
            ROAD_BIKE -> ROAD_BIKE
            MOUNTAIN_BIKE -> MOUNTAIN_BIKE
            FOLDING_BIKE -> FOLDING_BIKE
            CARGO_BIKE -> CARGO_BIKE
            FIXIE_BIKE -> FIXIE_BIKE
            HYBRID_BIKE -> HYBRID_BIKE
            GRAVEL_BIKE -> GRAVEL_BIKE
            RECUMBENT_BIKE -> RECUMBENT_BIKE
            SCOOTER -> SCOOTER
            BIG_WHEEL_SCOOTER -> BIG_WHEEL_SCOOTER
            OTHER -> OTHER
            UNKNOWN -> UNKNOWN
            WALK -> WALK
            RUN -> RUN
        }
    }

    /**
     * BIG_WHEEL_SCOOTER becomes ELECTRIC_SCOOTER, so BIG_WHEEL_SCOOTER.toElectric().toClassic()
     * yields SCOOTER, not the start value; bike kinds round-trip, e.g. MOUNTAIN_BIKE to
     * ELECTRIC_BIKE and back. OTHER, UNKNOWN, WALK and RUN stay unchanged.
     */
    fun toElectric(): ModeOfTransport {
        return when (this) {
            ELECTRIC_CITY_BIKE -> ELECTRIC_CITY_BIKE
            ELECTRIC_ROAD_BIKE -> ELECTRIC_ROAD_BIKE
            ELECTRIC_BIKE -> ELECTRIC_BIKE
            ELECTRIC_FOLDING_BIKE -> ELECTRIC_FOLDING_BIKE
            ELECTRIC_CARGO_BIKE -> ELECTRIC_CARGO_BIKE
            ELECTRIC_FIXIE_BIKE -> ELECTRIC_FIXIE_BIKE
            ELECTRIC_HYBRID_BIKE -> ELECTRIC_HYBRID_BIKE
            ELECTRIC_GRAVEL_BIKE -> ELECTRIC_GRAVEL_BIKE
            ELECTRIC_RECUMBENT_BIKE -> ELECTRIC_RECUMBENT_BIKE
            ELECTRIC_SCOOTER -> ELECTRIC_SCOOTER
            CITY_BIKE -> ELECTRIC_CITY_BIKE
            ROAD_BIKE -> ELECTRIC_ROAD_BIKE
            MOUNTAIN_BIKE -> ELECTRIC_BIKE
            FOLDING_BIKE -> ELECTRIC_FOLDING_BIKE
            CARGO_BIKE -> ELECTRIC_CARGO_BIKE
            FIXIE_BIKE -> ELECTRIC_FIXIE_BIKE
            HYBRID_BIKE -> ELECTRIC_HYBRID_BIKE
            GRAVEL_BIKE -> ELECTRIC_GRAVEL_BIKE
            RECUMBENT_BIKE -> ELECTRIC_RECUMBENT_BIKE
            SCOOTER -> ELECTRIC_SCOOTER
            BIG_WHEEL_SCOOTER -> ELECTRIC_SCOOTER
            OTHER -> OTHER
            UNKNOWN -> UNKNOWN
            WALK -> WALK
            RUN -> RUN
        }
    }
}
