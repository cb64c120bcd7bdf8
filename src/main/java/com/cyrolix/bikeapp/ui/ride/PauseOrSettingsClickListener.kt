/*
 * One click listener serves two buttons, chosen by classId. A value of 0 broadcasts a pause intent
 * through the tracking client's application context, and any other value opens the settings
 * dialog.
 */
package com.cyrolix.bikeapp.ui.ride

import android.content.Intent
import android.view.View

class PauseOrSettingsClickListener(val fragment: NavigationFragment, val classId: Int) : View.OnClickListener {
   override fun onClick(view: View) {
      when (classId) {
         0 -> fragment.viewModel.trackingClient.applicationContext
            .sendBroadcast(Intent("com.cyrolix.ucdublin.NavigationService.PAUSE"))
         else -> NavigationSettingsDialog().show(fragment.parentFragmentManager, "NavigationSettingsDialog")
      }
   }
}
