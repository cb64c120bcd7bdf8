/*
 * Callback that runs the planner fragment's advanced-settings check when invoked.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

class PlannerGroupPickerAction(private val fragment: PlannerFragment) : () -> Unit {
    override fun invoke() {
        fragment.checkAdvancedSettings()
    }
}
