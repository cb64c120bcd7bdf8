/*
 * Lists the vehicle kinds a bike can have, serialized through the nested BikeTypeSerializer, which
 * hands EnumKSerializer a name and UNKNOWN. Its constants match the first 23 of ModeOfTransport by
 * name and order; ModeOfTransport adds WALK and RUN.
 */
package com.cyrolix.bikeapp.core.data.enums

import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.utils.EnumKSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = BikeType.BikeTypeSerializer::class)
@NetworkModel
enum class BikeType {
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
    UNKNOWN;

    companion object

    object BikeTypeSerializer : EnumKSerializer<BikeType>("BikeTypeSerializer", UNKNOWN)
}
