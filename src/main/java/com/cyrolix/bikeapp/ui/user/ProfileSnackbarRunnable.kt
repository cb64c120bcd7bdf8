/*
 * When run, shows a snackbar with messageRes on the profile's content layout, so the message can
 * be posted for later.
 */
package com.cyrolix.bikeapp.ui.user

import com.cyrolix.bikeapp.views.ColoredSnackbar

class ProfileSnackbarRunnable(val activity: ProfileActivity, val messageRes: Int) : Runnable {

    override fun run() {
        ColoredSnackbar.make(activity.binding.contentLayout, messageRes, -1).show()
    }
}
