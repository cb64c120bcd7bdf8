/*
 * Shows a full-screen dialog that cannot be cancelled and asks the user to sign in or continue as
 * a guest. onAttach pulls the login flow from the app's Dagger component, and onCreate registers
 * the dialog with it under screenId. After the view is inflated, the title and description come
 * from activated remote config. Either button hides the buttons, shows a progress bar and runs the
 * matching suspending login call. Each result either shows a snackbar or, on success, opens
 * profile setup and dismisses the dialog.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.setVisible
import com.cyrolix.bikeapp.data.config.RemoteConfigManager
import com.cyrolix.bikeapp.databinding.SlideLoginBinding
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ui.user.profile.ProfileSetupActivity
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class RequireLoginDialogFragment : DialogFragment(), AnalyticsScreen {
  lateinit var loginFlow: LoginFlow

  lateinit var binding: SlideLoginBinding

  var consentsType = RemoteConfigManager.SignupConsentsType.POPUP

  /**
   * Gives the reAgree flag passed to both login calls, read at tap time. POPUP yields false.
   * CHECKBOX returns whatever the box shows at the moment of the tap.
   */
  private fun consentsApprovedOnLogin() =
    when (consentsType) {
      RemoteConfigManager.SignupConsentsType.POPUP -> false
      RemoteConfigManager.SignupConsentsType.CHECKBOX -> (binding.checkboxConsents as CompoundButton).isChecked
      // Remaining consent type counts as approved without asking
      else -> true
    }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    val app = requireActivity().application as BikeAppComponentHost
    // onAttach runs before onCreate, so loginFlow is already set when registerActivity needs it.
    loginFlow = (app.component as DaggerBikeAppComponent).loginFlow()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.AppTheme)
    loginFlow.registerActivity(this, screenId)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = SlideLoginBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Both the fragment and its dialog are made non-cancelable, so a back press or an outside tap
    // cannot close it without a login outcome.
    isCancelable = false
    dialog?.setCancelable(false)

    binding.login.setOnClickListener { openLoginFLow(it, false) }
    binding.guest.setOnClickListener { openLoginFLow(it, true) }
    binding.login.isEnabled = true
    binding.guest.isEnabled = true

    // The coroutine is tied to the view lifecycle, so the text update is dropped if the view is
    // destroyed before remote config activation completes. Until then the layout's own text stays
    // visible.
    viewLifecycleOwner.lifecycleScope.launch {
      RemoteConfigManager.activate().await()
      (binding.title as TextView).text =
        RemoteConfigManager.getRemoteString(
          context,
          RemoteConfigManager.RemoteStrings.INTRO_LOGIN_TITLE,
        )
      binding.description.text =
        RemoteConfigManager.getRemoteString(
          context,
          RemoteConfigManager.RemoteStrings.INTRO_LOGIN_DESCRIPTION,
        )
    }

    (binding.checkboxConsents as CompoundButton).setOnCheckedChangeListener { _: CompoundButton?, _: Boolean ->
    }
  }

  fun openLoginFLow(view: View, isGuestLogin: Boolean) {
    // INVISIBLE keeps the buttons' space reserved, so the layout does not shift while the progress
    // bar shows.
    binding.loginFlow.visibility = View.INVISIBLE
    binding.pbLogin.visibility = View.VISIBLE
    viewLifecycleOwner.lifecycleScope.launch {
      val result =
        if (!isGuestLogin) {
          loginFlow.openLoginFlow(view.context, reAgree = consentsApprovedOnLogin())
        } else {
          loginFlow.openGuestLoginFlow(view.context, reAgree = consentsApprovedOnLogin())
        }

      withContext(Dispatchers.Main) {
        when (result) {
          LoginFlow.LoginResult.Cancel -> {
            ColoredSnackbar.make(binding.root, R.string.login_cancel, Snackbar.LENGTH_LONG).show()
          }

          is LoginFlow.LoginResult.Error -> {
            ColoredSnackbar.make(binding.root, R.string.error_general, Snackbar.LENGTH_LONG).show()
          }

          LoginFlow.LoginResult.Offline -> {
            ColoredSnackbar.make(binding.root, R.string.login_no_connection, Snackbar.LENGTH_LONG).show()
          }

          // Exit shows no message, but the buttons are still restored below like every other
          // outcome.
          LoginFlow.LoginResult.Exit -> Unit

          LoginFlow.LoginResult.Success -> {
            // requireContext throws once the fragment is detached, so the intent is only built
            // while it is added. dismiss runs either way.
            if (isAdded) {
              startActivity(ProfileSetupActivity.buildIntent(requireContext()))
            }
            dismiss()
          }
        }
        // This runs after every result, including Success after dismiss, so a failed attempt
        // leaves the buttons usable again.
        binding.loginFlow.setVisible()
        binding.pbLogin.setGone()
      }
    }
  }

  override val screenId = "RequireLoginDialog"
}
