/*
 * Handles clicks on the planner screen by classId. Id 0 opens a traffic popup whose dismissal goes
 * to AdvancedSettingsCheck4, and any other id navigates up in the main navigation host.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.view.View
import androidx.navigation.Navigation
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.TrafficPopupFragment
import com.cyrolix.ucdublin.R

class PlannerFragmentOnClickListener(private val fragment: PlannerFragment, private val classId: Int) :
  View.OnClickListener {
  override fun onClick(view: View) {
    when (classId) {
      0 ->
        TrafficPopupFragment()
          .apply { onDismissListener = AdvancedSettingsCheck4(fragment) }
          .show(fragment.parentFragmentManager, null)
      else -> Navigation.findNavController(fragment.requireActivity(), R.id.main_nav_host_fragment).navigateUp()
    }
  }
}
