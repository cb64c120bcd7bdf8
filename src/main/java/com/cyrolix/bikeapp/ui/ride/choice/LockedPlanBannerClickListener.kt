/*
 * Logs a plus-ad click analytics event, tagged with the route choice screen and the locked-plan
 * content id, each time the view it is set on is tapped.
 */
package com.cyrolix.bikeapp.ui.ride.choice

import android.view.View
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils

/** A tap on the locked-plan banner of a route card. */
object LockedPlanBannerClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        AnswersUtils.logEvent(
            AnalyticsEvents.PlusAdClick,
            "screen_id" to "RouteChoice",
            "content_id" to AnalyticsProperties.PlusContentId.LockedPlan
        )
    }
}
