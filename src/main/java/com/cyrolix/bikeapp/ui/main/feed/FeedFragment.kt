/*
 * Hosts the feed screen: a toolbar with the main menu above a two-tab pager. Dependencies are
 * taken from the Dagger component in onAttach, and the fragment registers with LoginFlow in
 * onCreate. onViewCreated builds the binding by hand, creates the network receiver and wires the
 * menu and tabs. The Android lifecycle runs onViewCreated before onStart, which registers that
 * receiver; onStop unregisters it. A login started from the menu resolves to a snackbar for
 * cancel, offline and error results, and opens profile setup on success.
 */
package com.cyrolix.bikeapp.ui.main.feed

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.databinding.Row1AvatarBinding
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.main.MainMenu
import com.cyrolix.bikeapp.ui.user.LoginFlow
import com.cyrolix.bikeapp.ui.user.profile.ProfileSetupActivity
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R
import androidx.viewbinding.ViewBindings

/** Main feed fragment */
class FeedFragment : Fragment(R.layout.fragment_feed), AnalyticsScreen {

    lateinit var authProvider: AuthProvider
    lateinit var loginFlow: LoginFlow
    lateinit var binding: Row1AvatarBinding
    lateinit var networkStateReceiver: NetworkStateReceiver
    /**
     * Stays null until onViewCreated creates the adapter for the pager.
     */
    var feedTabAdapter: FeedTabAdapter? = null

    /**
     * Used as the key passed to LoginFlow.registerActivity in onCreate.
     */
    override val screenId = "ActivityFeed"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component =
            (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        authProvider = component.provideAuthProvider.get()
        loginFlow = component.loginFlow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before any view exists, so the login flow is registered before the
        // menu can trigger it.
        loginFlow.registerActivity(this, screenId)
    }

    override fun onResume() {
        super.onResume()
        AnswersUtils.logScreenView(this, "ActivityFeed")
    }

    override fun onStart() {
        super.onStart()
        // Registers the receiver instance created in onViewCreated; onStop undoes this, so each
        // registration is paired with an unregister.
        activity?.registerReceiver(networkStateReceiver, NetworkStateReceiver.INTENT_FILTER)
    }

    override fun onStop() {
        super.onStop()
        // Clears the receiver's listeners before it is unregistered.
        networkStateReceiver.clearListeners()
        activity?.unregisterReceiver(networkStateReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding built by hand from the views of fragment_feed
        val appbar =
            ViewBindings.findChildViewById<View>(view, R.id.appbar) as AppBarLayout?
                ?: throw missingViewException(view, R.id.appbar)
        // The root of fragment_feed must be a CoordinatorLayout, otherwise this cast throws
        // ClassCastException.
        val root = view as CoordinatorLayout
        val feedPager =
            ViewBindings.findChildViewById<View>(view, R.id.feed_pager) as ViewPager2?
                ?: throw missingViewException(view, R.id.feed_pager)
        val toolbar =
            ViewBindings.findChildViewById<View>(view, R.id.fragment_feed_toolbar) as Toolbar?
                ?: throw missingViewException(view, R.id.fragment_feed_toolbar)
        val tabLayout =
            ViewBindings.findChildViewById<View>(view, R.id.tabLayout) as TabLayout?
                ?: throw missingViewException(view, R.id.tabLayout)
        // The later casts of binding.text, heroRibbon, avatarButton and userLevel depend on this
        // argument order; a field holding a different view type throws ClassCastException at its
        // cast.
        binding = Row1AvatarBinding(root, appbar, root, feedPager, toolbar, tabLayout)

        activity?.window?.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.primaryDark)
        // A fresh receiver is made for each view creation, and the next onStart registers this
        // instance.
        networkStateReceiver = NetworkStateReceiver()

        (binding.text as Toolbar).setTitle(R.string.feed_tab)

        // Menu
        val mainMenu =
            MainMenu(
                requireContext(),
                authProvider,
                viewLifecycleOwner.lifecycleScope,
                object : MainMenu.LoginRequestListener {
                    // Returns true only for Success; every other result returns false, and Exit is
                    // the only one that shows no message.
                    override suspend fun onLoginClick(): Boolean {
                        return when (loginFlow.openLoginFlow(requireContext())) {
                            LoginFlow.LoginResult.Cancel -> {
                                ColoredSnackbar.make(
                                        binding.heroRibbon as CoordinatorLayout,
                                        R.string.login_cancel,
                                        Snackbar.LENGTH_LONG,
                                    )
                                    .show()
                                false
                            }
                            LoginFlow.LoginResult.Exit -> false
                            LoginFlow.LoginResult.Offline -> {
                                ColoredSnackbar.make(
                                        binding.heroRibbon as CoordinatorLayout,
                                        R.string.login_no_connection,
                                        Snackbar.LENGTH_LONG,
                                    )
                                    .show()
                                false
                            }
                            is LoginFlow.LoginResult.Error -> {
                                ColoredSnackbar.make(
                                        binding.heroRibbon as CoordinatorLayout,
                                        R.string.error_general,
                                        Snackbar.LENGTH_LONG,
                                    )
                                    .show()
                                false
                            }
                            LoginFlow.LoginResult.Success -> {
                                // After a successful login the user is sent to profile setup.
                                startActivity(ProfileSetupActivity.buildIntent(requireContext()))
                                true
                            }
                        }
                    }
                },
            )
        (binding.text as Toolbar).inflateMenu(R.menu.menu_main)
        // Must follow inflateMenu, because the menu items it updates exist only after inflation.
        mainMenu.updateMenuItems(binding.text as Toolbar)
        (binding.text as Toolbar).setOnMenuItemClickListener { item -> mainMenu.onOptionsItemSelected(item) }

        feedTabAdapter = FeedTabAdapter(this)
        (binding.avatarButton as ViewPager2).adapter = feedTabAdapter
        // Position 0 is labelled global and every other position me.
        TabLayoutMediator(binding.userLevel as TabLayout, binding.avatarButton as ViewPager2) { tab, position ->
                if (position == 0) {
                    tab.text = getString(R.string.global)
                } else {
                    tab.text = getString(R.string.me)
                }
            }
            .attach()

        (binding.avatarButton as ViewPager2).isUserInputEnabled = false
    }

    /**
     * getResourceName throws Resources.NotFoundException when the id is unknown, and that
     * exception replaces the intended one.
     */
    private fun missingViewException(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    companion object {}
}
