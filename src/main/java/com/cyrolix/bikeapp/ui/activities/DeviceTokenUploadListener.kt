/*
 * Passes each token from a successful task to the activity's cycleNowWork, which uploads it.
 */
package com.cyrolix.bikeapp.ui.activities

import com.google.android.gms.tasks.OnSuccessListener

internal class DeviceTokenUploadListener(
  private val mActivity: StartActivity
) : OnSuccessListener<String> {
  override fun onSuccess(token: String) {
    mActivity.cycleNowWork.uploadDeviceToken(token)
  }
}
