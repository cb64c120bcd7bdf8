/*
 * Handles the clicks of two dialogs with one listener, choosing the action from a selector fixed
 * by the constructor. Selector 0 starts logout from ProfileActivity. Any other selector asks for
 * fine location permission through the LocationSlide's launcher.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.DialogInterface
import com.cyrolix.bikeapp.ui.intro.slides.LocationSlide

class ProfileDialogClickListener : DialogInterface.OnClickListener {
    // Selects which dialog action this listener performs.
    private val classId: Int
    private val target: Any

    constructor(slide: LocationSlide) {
        classId = 1
        target = slide
    }

    constructor(activity: ProfileActivity) {
        classId = 0
        target = activity
    }

    /**
     * The button index is ignored. Selector 1, from the LocationSlide constructor, reaches the
     * else branch.
     */
    override fun onClick(di: DialogInterface?, i: Int) {
        when (classId) {
            0 -> {
                val activity = target as ProfileActivity
                val companion: ProfileActivity.Companion = ProfileActivity.Companion
                // The logout intent comes from LogoutActivity's companion, and its result goes to
                // the callback registered for logoutLauncher.
                activity.logoutLauncher.launch(LogoutActivity.Companion.buildIntent(activity), null)
            }
            else -> {
                (target as LocationSlide).saveLocationLauncher.launch(
                    "android.permission.ACCESS_FINE_LOCATION",
                    null
                )
            }
        }
    }
}
