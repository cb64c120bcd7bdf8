/*
 * Logs a Plus-ad click analytics event tagged with the Navigation screen and the screen-dimming
 * content id; the clicked view is ignored, so one shared object can serve any view.
 */
package com.cyrolix.bikeapp.ui.preferences

import android.view.View
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils

object PlusAdClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
        AnswersUtils.logEvent(
            AnalyticsEvents.PlusAdClick,
            "screen_id" to "Navigation",
            "content_id" to AnalyticsProperties.PlusContentId.ScreenDimming,
        )
    }
}
