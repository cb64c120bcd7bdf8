/*
 * Stores the extra-safe toggle state in the ride preferences, then re-runs the planner's
 * advanced-settings check.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

class AdvancedSettingsExtraSafeListener(
    private val owner: PlannerFragment,
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        // The value is written under the "plan-setting-extra-safe" key, and apply() commits it
        // asynchronously.
        owner.ridePreferences.preferences.edit()
            .putBoolean("plan-setting-extra-safe", it)
            .apply()
        owner.checkAdvancedSettings()
    }
}
