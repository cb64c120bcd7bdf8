/*
 * When the battery saver dialog is declined, this records that the warning was shown and switches
 * the battery saver preference off.
 */
package com.cyrolix.bikeapp.ui.ride

import android.content.DialogInterface

class BatterySaverDeclineListener(val fragment: NavigationFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        val ridePreferences = fragment.ridePreferences
        ridePreferences.setBatterySaverWarningShown(true)
        fragment.ridePreferences.isBatterySaverEnabled = false
    }
}
