/*
 * Turns the result of a guest login into the matching ProfileActivity action. Cancel, error and
 * offline are passed back to the activity, success opens profile setup, and exit changes nothing.
 */
package com.cyrolix.bikeapp.ui.user

import com.cyrolix.bikeapp.ui.user.profile.ProfileSetupActivity

internal class GuestLoginResultHandler(
    private val result: LoginFlow.LoginResult,
    private val activity: ProfileActivity
) {

    fun handle() {

        when (result) {
            LoginFlow.LoginResult.Cancel -> {
                activity.onLoginCancel(false)
            }

            is LoginFlow.LoginResult.Error -> {
                activity.onError()
            }

            LoginFlow.LoginResult.Offline -> {
                activity.onLoginOffline(false)
            }

            LoginFlow.LoginResult.Success -> {
                activity.startActivity(ProfileSetupActivity.buildIntent(activity))
            }

            LoginFlow.LoginResult.Exit -> {
                // do nothing
            }
        }

        // This runs after every branch, Exit included, so the sign-in button's progress state is
        // cleared whatever the result.
        activity.binding.signIn.setProgress(false)
    }
}
