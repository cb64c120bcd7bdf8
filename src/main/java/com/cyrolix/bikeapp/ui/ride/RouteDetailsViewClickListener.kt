/*
 * Handles clicks for the route details screen according to a classId the caller passes in. Case 0
 * saves the plan and disables the save button until the result arrives, and any other value logs a
 * Plus ad click from the route export content.
 */
package com.cyrolix.bikeapp.ui.ride

import android.view.View

import com.cyrolix.bikeapp.core.utils.livedata.observeOnce
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils

class RouteDetailsViewClickListener() : View.OnClickListener {

    /**
     * Set only by the two-argument constructor; case 0 reads it.
     */
    private lateinit var fragment: RouteDetailsFragment
    private var classId: Int = 0

    constructor(fragment: RouteDetailsFragment, classId: Int) : this() {
        this.fragment = fragment
        this.classId = classId
    }

    override fun onClick(v: View?) {
        when (classId) {
            0 -> {
                // Disabled so that repeat taps cannot start overlapping saves; the first result
                // re-enables it, whatever its outcome.
                fragment.binding.planSave.isEnabled = false
                fragment.planViewModel.savePlan(true).observeOnce {
                    fragment.binding.planSave.isEnabled = true
                }
            }
            else -> AnswersUtils.logEvent(
                AnalyticsEvents.PlusAdClick,
                "screen_id" to "RouteDetail",
                "content_id" to AnalyticsProperties.PlusContentId.RouteExport
            )
        }
    }
}
