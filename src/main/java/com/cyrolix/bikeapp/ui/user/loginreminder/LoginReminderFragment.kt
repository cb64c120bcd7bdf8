/*
 * Shows a full-screen dialog that asks the user to log in or carry on as a guest, and closes at
 * once if they are already logged in. Its dependencies come from the application's component in
 * onAttach, and the login flow registers itself with this screen in onCreate. The login button's
 * listener receives this fragment. openLoginFlow runs the suspending login flow in the view's
 * lifecycle scope, then shows a snackbar or opens profile setup depending on the result.
 */
package com.cyrolix.bikeapp.ui.user.loginreminder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.data.config.RemoteConfigManager
import com.cyrolix.bikeapp.data.config.RemoteConfigManager.SignupConsentsType
import com.cyrolix.bikeapp.databinding.FragmentLoginReminderBinding
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ui.ride.RideActivityClickListener
import com.cyrolix.bikeapp.ui.user.LoginFlow
import com.cyrolix.bikeapp.ui.user.LoginFlow.LoginResult
import com.cyrolix.bikeapp.ui.user.profile.ProfileSetupActivity
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class LoginReminderFragment : DialogFragment(), AnalyticsScreen {
    override val screenId: String = "LoginReminder"

    /**
     * Set in onCreateView; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLoginReminderBinding
    /**
     * Decides below whether the consents count as accepted: POPUP gives false, CHECKBOX reads the
     * checkbox, IMPLICIT gives true.
     */
    private var consentsType = SignupConsentsType.POPUP

    private lateinit var authProvider: AuthProvider
    private lateinit var loginFlow: LoginFlow

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the application is not a BikeAppComponentHost or
        // its component is not a DaggerBikeAppComponent.
        val appComponent = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        authProvider = appComponent.provideAuthProvider()
        loginFlow = appComponent.loginFlow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)

        // onAttach runs before onCreate, so loginFlow is already injected here.
        loginFlow.registerActivity(this, screenId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val v = inflater.inflate(R.layout.fragment_login_reminder, container, false)
        binding = FragmentLoginReminderBinding.bind(v)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // dismiss() does not return early, so the listener setup below still runs on a view that
        // is being closed.
        if (authProvider.isLoggedIn) {
            dismiss()
        }

        binding.ivClose.setOnClickListener { dismiss() }
        binding.guest.setOnClickListener { dismiss() }
        binding.login.setOnClickListener(RideActivityClickListener(this))
        // Both buttons start enabled whatever the checkbox shows; they only follow it once it is
        // toggled.
        binding.login.isEnabled = true
        binding.guest.isEnabled = true

        // This runs in the view's lifecycle scope, so it is cancelled if the view is destroyed
        // before activation finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            RemoteConfigManager.activate().await()
        }
        binding.checkboxConsents.setOnCheckedChangeListener { _, isChecked ->
            binding.login.isEnabled = isChecked
            binding.guest.isEnabled = isChecked
        }
    }

    fun openLoginFlow(view: View) {
        // Tied to the view lifecycle, so a login still running when the view is destroyed is
        // cancelled and never touches the binding afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            // Whether the user has agreed to the consents depends on how they are presented
            val consentsChecked = when (consentsType) {
                SignupConsentsType.POPUP -> false
                SignupConsentsType.CHECKBOX -> binding.checkboxConsents.isChecked
                SignupConsentsType.IMPLICIT -> true
            }

            // Suspends until the flow ends; reAgree carries the consent decision made above.
            val result = loginFlow.openLoginFlow(
                view.context,
                reAgree = consentsChecked,
            )
            // Every branch touches views, so the handling stays on the main thread.
            withContext(Dispatchers.Main) {
                when (result) {
                    LoginResult.Cancel ->
                        ColoredSnackbar.make(
                            binding.root,
                            R.string.login_cancel,
                            Snackbar.LENGTH_LONG,
                        ).show()
                    is LoginResult.Error ->
                        ColoredSnackbar.make(
                            binding.root,
                            R.string.error_general,
                            Snackbar.LENGTH_LONG,
                        ).show()
                    LoginResult.Offline ->
                        ColoredSnackbar.make(
                            binding.root,
                            R.string.login_no_connection,
                            Snackbar.LENGTH_LONG,
                        ).show()
                    LoginResult.Success -> {
                        // The activity is started before dismiss() so that requireActivity() still
                        // has an activity to resolve.
                        startActivity(ProfileSetupActivity.buildIntent(requireActivity()))
                        dismiss()
                    }
                    // Exit leaves the dialog open without a message, but the lines below still
                    // reset the UI.
                    LoginResult.Exit -> Unit
                }
                // After any result, the login controls are shown again and the progress bar is
                // hidden.
                binding.loginFlow.visibility = View.VISIBLE
                binding.pbLogin.setGone()
            }
        }
    }
}
