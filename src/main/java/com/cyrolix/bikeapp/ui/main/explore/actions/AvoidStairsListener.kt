/*
 * Maps the stairs toggle's checked state to the avoid-stairs preference, then re-checks advanced
 * settings.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

class AvoidStairsListener(
    private val owner: PlannerFragment,
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        // A checked toggle always stores togglesAllowedByDefault, and an unchecked toggle stores
        // its negation.
        owner.ridePreferences.avoidStairs = owner.plannerViewModel.togglesAllowedByDefault xor !it
        owner.checkAdvancedSettings()
    }
}
