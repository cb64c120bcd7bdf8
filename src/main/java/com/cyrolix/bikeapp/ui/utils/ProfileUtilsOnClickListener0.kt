/*
 * One DialogInterface.OnClickListener class serves two dialogs, and the constructor used decides
 * what a click does. Built from a SettingsFragment, it opens the system notification listener
 * settings. Built from a ProfileActivity, it closes the dialog and opens the delete profile
 * dialog. The host is kept untyped in first and cast back in onClick by classId.
 */
package com.cyrolix.bikeapp.ui.utils

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import com.cyrolix.bikeapp.ui.preferences.SettingsFragment
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.bikeapp.ui.user.ProfileCallback
import com.cyrolix.bikeapp.ui.user.profile.DeleteProfileFragmentDialog
import kotlin.jvm.internal.Ref

class ProfileUtilsOnClickListener0 : DialogInterface.OnClickListener {
    /**
     * 1 marks the settings fragment and 2 the profile activity; any value other than 1 takes the
     * profile branch.
     */
    private val classId: Int
    private val first: Any

    constructor(fragment: SettingsFragment) {
        classId = 1
        first = fragment
    }

    constructor(activity: ProfileActivity) {
        classId = 2
        first = activity
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (classId) {
            1 -> {
                val fragment = first as SettingsFragment
                fragment.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
            }

            else -> {
                val activity = first as ProfileActivity
                dialog.dismiss()
                // The dialog needs its callback at construction, and the callback needs the
                // dialog, so the callback gets an empty holder that is filled right after.
                val dialogRef = Ref.ObjectRef<DialogFragment>()
                val deleteDialog = DeleteProfileFragmentDialog(ProfileCallback(activity, dialogRef))
                dialogRef.element = deleteDialog
                // The fragment class name serves as the fragment tag.
                deleteDialog.show(
                    activity.supportFragmentManager,
                    DeleteProfileFragmentDialog::class.java.name
                )
            }
        }
    }
}
