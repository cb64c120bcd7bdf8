/*
 * Routes a click by classId to one of three planner actions: 0 opens the vehicle type selector
 * dialog, 1 navigates to the planner map, and any other value only records an analytics event. The
 * fragment's managers and nav controller are read at click time, so the fragment must still be
 * attached when the click fires.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleTypeSelectorFragment
import com.cyrolix.ucdublin.R

class PlannerFragmentLambda4(val fragment: PlannerFragment, val classId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                // The dialog is tagged with its class's simple name, so it can be found again by
                // that tag in the parent fragment manager.
                VehicleTypeSelectorFragment.getInstance(true)
                    .show(fragment.parentFragmentManager, VehicleTypeSelectorFragment::class.simpleName)
            }
            1 -> {
                NavHostFragment.findNavController(fragment).navigate(R.id.action_plannerMapFragment, null, null)
            }
            else -> {
                // Nothing opens on this path; the event carries the source screen id and the
                // advanced route settings content id.
                AnswersUtils.logEvent(
                    AnalyticsEvents.PlusAdClick,
                    Pair("screen_id", fragment.plannerViewModel.sourceScreenId),
                    Pair("content_id", AnalyticsProperties.PlusContentId.AdvanceRouteSettings),
                )
            }
        }
    }
}
