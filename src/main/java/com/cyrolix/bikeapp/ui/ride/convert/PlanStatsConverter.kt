/*
 * Holds the Stress enum, whose five levels are declared in order from L1 to L5.
 */
package com.cyrolix.bikeapp.ui.ride.convert

class PlanStatsConverter {
    enum class Stress {
        L1, L2, L3, L4, L5
    }
}
