/*
 * Handles a login request from the main menu for GamesFragment. It waits for the fragment's login
 * flow to finish. On success it opens profile setup and returns true. Offline, cancel and error
 * results show a snackbar and return false, and Exit returns false with no message.
 */
package com.cyrolix.bikeapp.ui.games

import com.cyrolix.bikeapp.ui.main.MainMenu
import com.cyrolix.bikeapp.ui.user.LoginFlow
import com.cyrolix.bikeapp.ui.user.profile.ProfileSetupActivity
import com.cyrolix.ucdublin.R

class MainMenuLoginListener(
    private val fragment: GamesFragment,
) : MainMenu.LoginRequestListener {
    override suspend fun onLoginClick(): Boolean {
        // The suspend call finishes before any branch runs, so every branch acts on the flow's
        // final result.
        return when (fragment.loginFlow.openLoginFlow(fragment.requireContext())) {
            is LoginFlow.LoginResult.Success -> {
                fragment.startActivity(ProfileSetupActivity.buildIntent(fragment.requireContext()))
                true
            }

            LoginFlow.LoginResult.Exit -> false

            LoginFlow.LoginResult.Offline -> {
                fragment.setSnackbar(R.string.login_no_connection)
                false
            }

            LoginFlow.LoginResult.Cancel -> {
                fragment.setSnackbar(R.string.login_cancel)
                false
            }

            is LoginFlow.LoginResult.Error -> {
                fragment.setSnackbar(R.string.error_general)
                false
            }
        }
    }
}
