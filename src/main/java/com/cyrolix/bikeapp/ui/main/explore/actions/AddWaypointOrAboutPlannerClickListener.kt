/*
 * Handles a click in one of two ways picked by classId: 0 appends a waypoint through the planner
 * view model, and any other value opens the about-planner dialog through navigation.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.cyrolix.ucdublin.R

class AddWaypointOrAboutPlannerClickListener(val fragment: PlannerFragment, val classId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                fragment.plannerViewModel.addWaypointLocationAtEnd(null)
            }
            else -> {
                NavHostFragment.findNavController(fragment).navigate(R.id.action_aboutPlannerDialog, null, null)
            }
        }
    }
}
