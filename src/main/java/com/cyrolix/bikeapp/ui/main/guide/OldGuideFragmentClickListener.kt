/*
 * Runs the guide fragment's login flow from a dialog button and maps its result to what the user
 * sees next. The dialog closes first, then a coroutine in the fragment's lifecycle scope waits for
 * the login result. Success and Exit leave the coroutine early, and the other results each pick a
 * string resource for one long snackbar.
 */
package com.cyrolix.bikeapp.ui.main.guide

import android.content.Context
import android.content.DialogInterface
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.ui.user.LoginFlow.LoginResult
import com.cyrolix.bikeapp.ui.user.profile.ProfileSetupActivity
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.launch

/**
 * The "log in" button of the guide's login dialog: a successful login opens the profile setup,
 * a cancelled, failed or offline one shows why in a snackbar.
 */
class OldGuideFragmentClickListener(
    private val fragment: OldGuideFragment,
    private val context: Context
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Closed before the suspending login call starts, so the dialog is not left open during
        // the flow.
        dialog.dismiss()
        // The coroutine is cancelled with the fragment's lifecycle, so a late result never reaches
        // a destroyed fragment.
        fragment.lifecycleScope.launch {
            val message = when (fragment.loginFlow.openLoginFlow(context, false, false, false)) {
                is LoginResult.Success -> {
                    // If the fragment has lost its context by now, nothing opens.
                    fragment.context?.let { fragment.startActivity(ProfileSetupActivity.buildIntent(it)) }
                    return@launch
                }
                is LoginResult.Cancel -> R.string.login_cancel
                is LoginResult.Error -> R.string.error_general
                is LoginResult.Offline -> R.string.login_no_connection
                // Exit ends the coroutine without any message.
                LoginResult.Exit -> return@launch
            }
            // The binding must still exist and its description view must be a CoordinatorLayout,
            // or this line throws.
            ColoredSnackbar.make(
                fragment.binding!!.description as CoordinatorLayout, message, Snackbar.LENGTH_LONG
            ).show()
        }
    }
}
