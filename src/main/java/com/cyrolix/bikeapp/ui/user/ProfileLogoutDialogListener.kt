/*
 * Confirm-dialog handler that starts LogoutActivity through the activity's logoutLauncher.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.DialogInterface

class ProfileLogoutDialogListener(val activity: ProfileActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.logoutLauncher.launch(LogoutActivity.buildIntent(activity), null)
    }
}
