/*
 * Receives the result of a login flow and turns it into feedback on the main activity. Success
 * opens profile setup. Error, cancel and offline each show a long snackbar over mainContent with
 * their own message. Exit does nothing, and an exception is only logged.
 */
package com.cyrolix.bikeapp.ui.main

import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.utils.Continuation
import com.cyrolix.bikeapp.ui.user.LoginFlow
import com.cyrolix.bikeapp.ui.user.profile.ProfileSetupActivity
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import timber.log.Timber

class MainActivityLoginContinuation(private val mainActivity: MainActivity) :
    Continuation<LoginFlow.LoginResult>() {
    override val context: CoroutineContext = EmptyCoroutineContext

    /**
     * Kotlin requires this when to cover every LoginResult subtype, so adding a new result type
     * means adding a branch here.
     */
    override fun resume(value: LoginFlow.LoginResult) {

        when (value) {
            is LoginFlow.LoginResult.Success -> mainActivity.startActivity(
                ProfileSetupActivity.buildIntent(mainActivity)
            )

            is LoginFlow.LoginResult.Error -> {
                ColoredSnackbar.make(
                    mainActivity.binding.mainContent,
                    R.string.error_general,
                    Snackbar.LENGTH_LONG
                )
                    .show()
            }

            is LoginFlow.LoginResult.Cancel -> {
                ColoredSnackbar.make(
                    mainActivity.binding.mainContent,
                    R.string.login_cancel,
                    Snackbar.LENGTH_LONG
                )
                    .show()
            }

            is LoginFlow.LoginResult.Offline -> {
                ColoredSnackbar.make(
                    mainActivity.binding.mainContent,
                    R.string.login_no_connection,
                    Snackbar.LENGTH_LONG
                )
                    .show()
            }

            is LoginFlow.LoginResult.Exit -> Unit
        }
    }

    /**
     * The user sees nothing in this case, unlike an Error result. If localizedMessage is null, the
     * log line reads "null".
     */
    override fun resumeWithException(exception: Throwable) {
        Timber.d("coroutine resumed with exception: %s", exception.localizedMessage)
    }
}
