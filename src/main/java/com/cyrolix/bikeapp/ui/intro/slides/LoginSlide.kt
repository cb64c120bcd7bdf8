/*
 * Shows the intro login slide and runs sign-in from it. onAttach takes a view-model factory and a
 * login flow from the application's component, and onCreate registers the fragment with that flow,
 * so onAttach must run first. The login and guest buttons each start a coroutine that runs the
 * login flow, shows a snackbar for a failed result and, on success, clears the profile in an
 * IntroViewModel shared with the parent fragment. Remote config supplies the title and
 * description, and the consents checkbox enables or disables both buttons.
 */
package com.cyrolix.bikeapp.ui.intro.slides

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.setVisible
import com.cyrolix.bikeapp.data.config.RemoteConfigManager
import com.cyrolix.bikeapp.databinding.SlideLoginBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ui.intro.IntroViewModel
import com.cyrolix.bikeapp.ui.user.LoginFlow
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class LoginSlide : Fragment(), AnalyticsScreen {
    /**
     * The view model is scoped to the parent fragment, so this slide shares it with the parent.
     * The factory lambda is read lazily on first access, after onAttach has set it.
     */
    private val viewModel: IntroViewModel by viewModels({ requireParentFragment() }, { factory })

    override val screenId = "IntroLogin"

    lateinit var factory: ViewModelFactory
    lateinit var loginFlow: LoginFlow

    lateinit var binding: SlideLoginBinding
    /**
     * With the POPUP default, consentsApprovedOnLogin returns false unless this field is changed.
     */
    var consentsType = RemoteConfigManager.SignupConsentsType.POPUP

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws ClassCastException if the application does not implement
        // BikeAppComponentHost.
        val appComponent = (requireActivity().application as BikeAppComponentHost).component
        factory = appComponent.viewModelFactory()
        loginFlow = appComponent.loginFlow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This needs loginFlow, which onAttach assigned earlier in the fragment lifecycle.
        loginFlow.registerActivity(this, screenId)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SlideLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun onLoginSuccess() {
        // requireParentFragment in the viewModel delegate throws without a parent, so the method
        // returns early instead.
        if (parentFragment == null) return
        // postValue may be called from any thread, and observers receive the null later on the
        // main thread.
        viewModel._profile.postValue(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.login.setOnClickListener {
            openLoginFlow(it, isGuestLogin = false)
        }
        binding.guest.setOnClickListener {
            openLoginFlow(it, isGuestLogin = true)
        }
        // Both buttons start enabled whatever the checkbox shows. The listener below changes them
        // only when the checked state toggles.
        binding.login.isEnabled = true
        binding.guest.isEnabled = true

        viewLifecycleOwner.lifecycleScope.launch {
            // await suspends until activation finishes. If activation fails it throws, and the
            // remote texts are not set.
            RemoteConfigManager.activate().await()
            (binding.title as TextView).text =
                RemoteConfigManager.getRemoteString(context, RemoteConfigManager.RemoteStrings.INTRO_LOGIN_TITLE)
            binding.description.text =
                RemoteConfigManager.getRemoteString(context, RemoteConfigManager.RemoteStrings.INTRO_LOGIN_DESCRIPTION)
        }

        (binding.checkboxConsents as CompoundButton).setOnCheckedChangeListener { _, isChecked ->
            binding.login.isEnabled = isChecked
            // Unticking the checkbox disables both buttons again.
            binding.guest.isEnabled = isChecked
        }

        // already signed in: continue right away
        if (Firebase.auth.currentUser != null) {
            onLoginSuccess()
        }
    }

    private fun consentsApprovedOnLogin(): Boolean {
        // For example, CHECKBOX with the box ticked gives true, while POPUP always gives false.
        return when (consentsType) {
            RemoteConfigManager.SignupConsentsType.POPUP -> false
            RemoteConfigManager.SignupConsentsType.CHECKBOX -> (binding.checkboxConsents as CompoundButton).isChecked
            RemoteConfigManager.SignupConsentsType.IMPLICIT -> true
        }
    }

    fun openLoginFlow(view: View?, isGuestLogin: Boolean) {
        // INVISIBLE keeps the buttons' space in the layout while the progress bar shows. Both are
        // restored after the flow returns.
        binding.loginFlow.visibility = View.INVISIBLE
        binding.pbLogin.visibility = View.VISIBLE

        viewLifecycleOwner.lifecycleScope.launch {
            // This falls back to the fragment's context when no clicked view is passed.
            val ctx = view?.context ?: requireContext()
            val consentsApproved = consentsApprovedOnLogin()
            val res = if (isGuestLogin) {
                // The guest path passes three fixed flags and the consent result as the last
                // argument.
                loginFlow.openLoginFlowUni(ctx, true, false, true, consentsApproved)
            } else {
                loginFlow.openLoginFlow(ctx, reAgree = consentsApproved)
            }
            // UI updates for every result run on the main dispatcher.
            withContext(Dispatchers.Main) {
                when (res) {
                    LoginFlow.LoginResult.Cancel -> {
                        ColoredSnackbar.make(binding.root, R.string.login_cancel, Snackbar.LENGTH_LONG).show()
                    }
                    is LoginFlow.LoginResult.Error -> {
                        ColoredSnackbar.make(binding.root, R.string.error_general, Snackbar.LENGTH_LONG).show()
                    }
                    LoginFlow.LoginResult.Offline -> {
                        ColoredSnackbar.make(binding.root, R.string.login_no_connection, Snackbar.LENGTH_LONG).show()
                    }
                    LoginFlow.LoginResult.Success -> {
                        onLoginSuccess()
                    }
                    // Exit shows nothing and only restores the buttons below.
                    LoginFlow.LoginResult.Exit -> {
                    }
                }
                // This runs after every result, including Success.
                binding.loginFlow.setVisible()
                binding.pbLogin.setGone()
            }
        }
    }
}
