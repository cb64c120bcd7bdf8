/*
 * Routes a click by classId to one of three planner actions: 0 shows the surface popup, 1
 * navigates to the plans destination, and any other value logs the same analytics event as
 * PlannerFragmentLambda4. Each branch reads the fragment's view model, manager or nav controller
 * when the click happens.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.main.explore.actions.planner.SurfacePopupFragment
import com.cyrolix.ucdublin.R

class PlannerFragmentLambda5(val fragment: PlannerFragment, val classId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val popup = SurfacePopupFragment()
                // The dismiss listener is set before show, so it is already in place whenever the
                // popup closes.
                popup.onDismissListener = AdvancedSettingsCheck5(fragment)
                popup.show(fragment.parentFragmentManager, null)
            }
            1 -> {
                NavHostFragment.findNavController(fragment).navigate(R.id.action_plans, null, null)
            }
            else -> {
                // Only an analytics event is logged here, with the source screen id and the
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
