/*
 * When the route card list snaps to a position, it looks up that card in the adapter, selects its
 * plan and logs a swipe selection event.
 */
package com.cyrolix.bikeapp.ui.ride

import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.ride.choice.PreviewRecyclerView
import timber.log.Timber

class RouteCardSnapListener(
    @JvmField val fragment: RouteChoiceFragment,
) : PreviewRecyclerView.OnItemSnapListener {
    override fun onSnapTarget(position: Int) {
        Timber.Forest.d("snap to position %d", position)
        // getOrNull returns null for an out-of-range position, so that snap is ignored.
        val item = fragment.routeChoiceAdapter.elements.getOrNull(position)
        if (item != null) {
            fragment.planViewModel.selectPlan(item.id);
            AnswersUtils.logEvent("RouteChoice", "PlanSelected", "Swipe");
        }
    }
}
