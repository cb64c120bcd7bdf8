/*
 * Acts as the positive-button handler for two dialogs. The constructor that is called fixes
 * classId and the target that onClick casts back.
 */
package com.cyrolix.bikeapp.ui.ride

import android.content.Context
import android.content.DialogInterface

import com.cyrolix.bikeapp.ui.user.UserSearchActivity

class PositiveButtonClickListener : DialogInterface.OnClickListener {
    // Selects which of the merged listeners runs.
    val classId: Int
    /**
     * Holds either a NavigationFragment or a Context, and its type must match classId because
     * onClick casts it to match.
     */
    val target: Any

    constructor(context: Context) {
        classId = 1
        target = context
    }

    constructor(fragment: NavigationFragment) {
        classId = 0
        target = fragment
    }

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (classId) {
            0 -> {
                val navigationFragment = target as NavigationFragment
                navigationFragment.ridePreferences.setBatterySaverWarningShown(true)
                navigationFragment.activateBatterySaver(false)
            }
            else -> {
                val context = target as Context
                // The dialog is closed first, and then user search is started from the stored
                // context.
                dialogInterface.dismiss()
                context.startActivity(UserSearchActivity.buildIntent(context))
            }
        }
    }
}
