/*
 * Turns a no-argument callback into a re-run of the planner's advanced-settings check.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

class AdvancedSettingsCheck6(
    private val owner: PlannerFragment,
) : () -> Unit {

    override fun invoke() {
        owner.checkAdvancedSettings()
    }
}
