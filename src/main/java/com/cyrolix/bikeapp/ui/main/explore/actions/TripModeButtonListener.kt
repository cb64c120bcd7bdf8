/*
 * Turns checking the trip button into a trip-mode request on the view model; unchecking does
 * nothing, so only a newly checked button sets the mode.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import com.google.android.material.button.MaterialButton

/** Selects trip mode when its button gets checked. */
class TripModeButtonListener(val fragment: PlannerFragment) : MaterialButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: MaterialButton, isChecked: Boolean) {
        if (isChecked) {
            fragment.plannerViewModel.setIsRoute(false)
        }
    }
}
