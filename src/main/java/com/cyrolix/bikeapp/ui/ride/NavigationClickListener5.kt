/*
 * Handles one of two clicks on the navigation screen, chosen by the constructor value. A value of
 * 0 logs an event and puts the map camera into following mode through the view model. Any other
 * value logs a destination change and a screen view, then reopens the main screen on its Map tab
 * and finishes the hosting activity.
 */
package com.cyrolix.bikeapp.ui.ride

import android.content.Intent
import android.view.View
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel

class NavigationClickListener5(
    private val navigationFragment: NavigationFragment,
    private val value: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (value) {
            0 -> {
                AnswersUtils.logEvent(AnswersType.BUSINESS, "Tracking", "FollowMyLocationClick")
                navigationFragment.viewModel._cameraMode.value = NavigationViewModel.CameraMode.FOLLOWING
            }

            else -> {
                val context = navigationFragment.getActivity()
                // If the fragment is not attached to an activity, the click does nothing, and no
                // analytics events are logged either.
                if (context != null) {
                    AnswersUtils.logEvent(
                        AnswersType.BUSINESS,
                        "Navigation",
                        "ChangeDestination"
                    )
                    AnswersUtils.logScreenView(context, "Ride")

                    val mainIntent = MainActivity.buildOpenTabIntent(
                        context,
                        HomeFragment.Tab.Map
                    )
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(mainIntent)
                    context.finish()
                }
            }
        }
    }
}
