/*
 * Handles the reply to a profile deletion request. A transport failure or an unsuccessful HTTP
 * response shows a general error snackbar. A successful reply launches the logout flow and shows a
 * success snackbar. Each path ends by dismissing the confirmation dialog.
 */
package com.cyrolix.bikeapp.ui.user

import androidx.fragment.app.DialogFragment

import com.cyrolix.ucdublin.R

class DeleteProfileCallback(
    private val activity: ProfileActivity,
    private val deleteProfileFragmentDialog: DialogFragment
) : retrofit2.Callback<Void> {

    override fun onFailure(call: retrofit2.Call<Void>, t: Throwable) {
        activity.showSnackbarFromBackground(R.string.error_general)
        deleteProfileFragmentDialog.dismiss()
    }

    override fun onResponse(call: retrofit2.Call<Void>, response: retrofit2.Response<Void>) {
        // Retrofit delivers non-2xx replies here rather than to onFailure, so they are checked
        // here.
        if (!response.isSuccessful) {
            activity.showSnackbarFromBackground(R.string.error_general)
            deleteProfileFragmentDialog.dismiss()
            return
        }
        activity.logoutLauncher.launch(LogoutActivity.buildIntent(activity))
        activity.showSnackbarFromBackground(R.string.delete_profile_success)
        deleteProfileFragmentDialog.dismiss()
    }

}
