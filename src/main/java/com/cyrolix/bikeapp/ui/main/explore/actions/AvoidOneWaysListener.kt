/*
 * Maps the one-way toggle's checked state to the avoid-one-ways preference, then re-checks
 * advanced settings.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

class AvoidOneWaysListener(
    private val owner: PlannerFragment,
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        // If togglesAllowedByDefault is true, checked gives true xor false = true, so checked
        // means the default.
        owner.ridePreferences.avoidOneWays = owner.plannerViewModel.togglesAllowedByDefault xor !it
        owner.checkAdvancedSettings()
    }
}
