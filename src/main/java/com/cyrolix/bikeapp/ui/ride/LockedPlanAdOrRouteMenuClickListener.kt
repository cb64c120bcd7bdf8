/*
 * Handles a click in one of two ways. It either logs a plus-ad click tagged with the fragment's
 * screen id and the locked plan content id, or it shows the route popup menu anchored to the
 * fragment's more button.
 */
package com.cyrolix.bikeapp.ui.ride

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.ucdublin.R

class LockedPlanAdOrRouteMenuClickListener(
    @JvmField val fragment: RouteChoiceFragment,
    @JvmField val kind: Int,
) : View.OnClickListener {
    // kind 0 logs the locked plan ad click, any other kind opens the route menu
    override fun onClick(it: View) {
        when (kind) {
            0 -> {
                AnswersUtils.logEvent(
                        AnalyticsEvents.PlusAdClick,
                        Pair(
                            "screen_id",
                            fragment.screenId
                        ),
                        Pair("content_id", AnalyticsProperties.PlusContentId.LockedPlan)
                    )
            }

            else -> {
                // Needs the fragment's binding: a null binding makes the !! throw, and buttonMore
                // is cast to ImageView to serve as the popup anchor.
                val popup = PopupMenu(fragment.context, fragment._binding!!.buttonMore as ImageView)
                popup.menuInflater.inflate(R.menu.menu_route, popup.menu)
                // RouteMenuItemClickListener handles the chosen menu item.
                popup.setOnMenuItemClickListener(RouteMenuItemClickListener(fragment))
                popup.show()
            }
        }
    }
}
