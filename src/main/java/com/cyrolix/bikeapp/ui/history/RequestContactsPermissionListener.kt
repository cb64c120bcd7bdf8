/*
 * Dialog button listener that, on any button, asks the given UserSearchActivity's
 * readContactsLauncher to request the READ_CONTACTS permission.
 */
package com.cyrolix.bikeapp.ui.history

import android.Manifest
import android.content.DialogInterface
import com.cyrolix.bikeapp.ui.user.UserSearchActivity

class RequestContactsPermissionListener(private val activity: UserSearchActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.readContactsLauncher.launch(Manifest.permission.READ_CONTACTS, null)
    }
}
