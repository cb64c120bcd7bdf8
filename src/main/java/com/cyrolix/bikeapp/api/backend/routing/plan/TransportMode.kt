/*
 * Enumerates the transport modes of a route and is decoded through TransportModeSerializer.
 * Computed flags group the modes into public transport, bike, walking and active travel.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@NetworkModel
@Serializable(with = TransportModeSerializer::class)
enum class TransportMode {

    WALK,
    BIKE,
    SHARED_BIKE,
    TRAIN,
    METRO,
    TRAM,
    BUS,
    FERRY,
    TROLLEYBUS,
    CAR,
    TAXI,
    UNKNOWN,
    MOTORBIKE,
    SHARED_SCOOTER,
    CAR_POOLING,
    OTHER;

    /**
     * This when names every constant with no else, so a new mode will not compile until it is
     * classified here, in isBike and in isActive.
     */
    val isPt: Boolean
        get() = when (this) {
            TRAIN, METRO, TRAM, BUS, FERRY, TROLLEYBUS -> true
            WALK, BIKE, SHARED_BIKE, CAR, TAXI, UNKNOWN, MOTORBIKE, SHARED_SCOOTER, CAR_POOLING, OTHER -> false
        }

    val isBike: Boolean
        get() = when (this) {
            BIKE, SHARED_BIKE -> true
            WALK, TRAIN, METRO, TRAM, BUS, FERRY, TROLLEYBUS, CAR, TAXI, UNKNOWN, MOTORBIKE, SHARED_SCOOTER, CAR_POOLING, OTHER -> false
        }

    val isWalk: Boolean
        get() = when (this) {
            // Because this uses else, a new mode is false here without any compile error.
            WALK -> true
            else -> false
        }

    /**
     * Bike, Shared bike and walk.
     */
    val isActive: Boolean
        get() = when (this) {
            // This is the union of isBike and isWalk, written out separately.
            WALK, BIKE, SHARED_BIKE -> true
            TRAIN, METRO, TRAM, BUS, FERRY, TROLLEYBUS, CAR, TAXI, UNKNOWN, MOTORBIKE, SHARED_SCOOTER, CAR_POOLING, OTHER -> false
        }
}
