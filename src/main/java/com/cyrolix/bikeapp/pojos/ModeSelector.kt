package com.cyrolix.bikeapp.pojos

/**
 * The vehicle a plan is requested for. Its ordinal is parcelled with PlanSpecification.
 */
enum class ModeSelector {
    BIKE,
    SHARED_BIKE
}
