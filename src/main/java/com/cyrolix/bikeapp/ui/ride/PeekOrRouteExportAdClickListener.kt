/*
 * Handles two clicks on the route choice screen, chosen by classId. A value of 0 toggles the
 * legacy peek button and then applies the peek or default view to match its new state. Any other
 * value logs a Plus ad click for route export, tagged with the screen id.
 */
package com.cyrolix.bikeapp.ui.ride

import android.view.View
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.views.CheckableImageButton

class PeekOrRouteExportAdClickListener(
    private val fragment: RouteChoiceFragment,
    private val classId: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                (fragment._binding!!.buttonLegacyPeek as CheckableImageButton).toggle()
                // The checked state is read after toggle(), so checking the button calls
                // onPeekClick and unchecking it calls onDefaultClick.
                if ((fragment._binding!!.buttonLegacyPeek as CheckableImageButton).isChecked) fragment.onPeekClick() else fragment.onDefaultClick()
            }

            else -> AnswersUtils.logEvent(
                AnalyticsEvents.PlusAdClick,
                "screen_id" to fragment.screenId,
                "content_id" to AnalyticsProperties.PlusContentId.RouteExport,
            )
        }
    }
}
