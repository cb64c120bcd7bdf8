/*
 * Enumerates travel-mode combinations for a route plan and classifies each one through
 * `when`-based predicates on which transport it involves.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@Serializable(with = PlanTypeSerializer::class)
@NetworkModel
enum class PlanType {
    WALK,
    BIKE,
    SHARED_BIKE,
    WALK_PT,
    BIKE_PT,
    BIKE_RIDE,
    SHARED_BIKE_PT,
    CAR_PT,
    /**
     * OTHER reaches the else branch of every predicate below, so all four return false for it.
     */
    OTHER;

    /**
     * BIKE_RIDE counts as both bike and PT, while WALK_PT is excluded here.
     */
    fun containsBike() = when (this) {
        BIKE, SHARED_BIKE, BIKE_PT, BIKE_RIDE, SHARED_BIKE_PT -> true
        else -> false
    }

    fun containsPt() = when (this) {
        WALK_PT, BIKE_PT, BIKE_RIDE, SHARED_BIKE_PT, CAR_PT -> true
        else -> false
    }

    /**
     * Only WALK and WALK_PT return true, so BIKE_PT, for example, yields false.
     */
    fun containsWalk() = when (this) {
        WALK, WALK_PT -> true
        else -> false
    }

    fun containsSharedBike() = when (this) {
        SHARED_BIKE, SHARED_BIKE_PT -> true
        else -> false
    }
}
