/*
 * Handles a click chosen by classId: 0 opens the climbs popup for the view model's source screen
 * with a dismiss listener bound to the fragment, and any other value shows the trip picker dialog.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.view.View
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.ClimbsPopupFragment

class ClimbsOrTripPickerClickListener(val fragment: PlannerFragment, val classId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val popup = ClimbsPopupFragment(fragment.plannerViewModel.sourceScreenId)
                popup.onDismissListener = AdvancedSettingsCheck6(fragment)
                popup.show(fragment.parentFragmentManager, null)
            }
            else -> {
                TripPickerFragment().show(fragment.parentFragmentManager, null)
            }
        }
    }
}
