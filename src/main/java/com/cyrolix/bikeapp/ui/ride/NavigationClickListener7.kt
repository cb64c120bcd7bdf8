/*
 * Handles two clicks on the navigation screen, chosen by the constructor value: 0 broadcasts the
 * NavigationService resume action, and any other value only logs an analytics event for the voice
 * navigation offer.
 */
package com.cyrolix.bikeapp.ui.ride

import android.content.Intent
import android.view.View
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils

class NavigationClickListener7(
    private val navigationFragment: NavigationFragment,
    private val value: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (value) {
            0 -> {
                // The broadcast is sent through the tracking client's application context rather
                // than the fragment's context.
                navigationFragment.viewModel.trackingClient.applicationContext.sendBroadcast(
                    Intent("com.cyrolix.ucdublin.NavigationService.RESUME")
                )
            }

            else -> {
                AnswersUtils.logEvent(
                    AnalyticsEvents.PlusAdClick,
                    "screen_id" to navigationFragment.screenId,
                    "content_id" to AnalyticsProperties.PlusContentId.TurnOnVoiceNavigation
                )
            }
        }
    }
}
