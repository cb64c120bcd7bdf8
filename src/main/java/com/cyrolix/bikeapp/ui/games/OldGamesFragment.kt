/*
 * Shows the games screen: a set of game cards under an app bar, with the main menu on the toolbar
 * unless the navigation arguments hide it. onAttach takes the auth provider and login flow from
 * the application's component. onCreate runs after it and registers the fragment with that login
 * flow. onCreateView binds the layout by hand and throws if any required child is missing, so
 * every later use of binding depends on that bind having succeeded. While the fragment is started,
 * a Firebase auth-state listener shows three cards, hides one and attaches their click listeners,
 * and logins started from the menu report their outcome through snackbars.
 */
package com.cyrolix.bikeapp.ui.games

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.databinding.AppbarBinding
import com.cyrolix.bikeapp.databinding.ItemWaypointBinding
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.MainMenu
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.home.PopupDialogClickListener
import com.cyrolix.bikeapp.ui.main.me.`MeFragment$$ExternalSyntheticLambda0`
import com.cyrolix.bikeapp.ui.user.LoginFlow
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda11
import com.cyrolix.bikeapp.ui.user.profile.ProfileSetupActivity
import com.cyrolix.bikeapp.utils.getDrawable
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.bikeapp.views.GamesCardView
import com.cyrolix.ucdublin.R

class OldGamesFragment : Fragment(), AnalyticsScreen {

    /**
     * Supplies hideToolbar, which onViewCreated reads to choose between building the menu and
     * hiding the app bar.
     */
    private val args: OldGamesFragmentArgs by navArgs()

    /**
     * Assigned only at the end of a successful onCreateView; reading it before then throws,
     * because the property is still uninitialized.
     */
    private lateinit var binding: ItemWaypointBinding

    /**
     * Set in onAttach and handed to MainMenu; it stays uninitialized if the application does not
     * expose the component.
     */
    lateinit var authProvider: AuthProvider

    /**
     * Also set in onAttach; onCreate and the menu's login handler both use it, so both depend on
     * onAttach having found the component.
     */
    lateinit var loginFlow: LoginFlow

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((activity?.application as? BikeAppComponentHost)?.component as DaggerBikeAppComponent?)?.apply {
            // Inside apply the component is the receiver, so the label sends this assignment to
            // the fragment's own property.
            this@OldGamesFragment.authProvider = provideAuthProvider.get()
            loginFlow = loginFlow()
        }
    }

    /**
     * Passed to registerActivity as the fragment's screen id; onResume logs its analytics view
     * under a different name.
     */
    override val screenId = "Games"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after onAttach, so loginFlow is already set; registration happens once per fragment
        // creation, before the menu can call openLoginFlow.
        loginFlow.registerActivity(this, screenId)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_old_games, container, false)
        // Binds the layout's children by hand; the first missing one is reported below
        var missingId = R.id.appbar
        // missingId moves forward before each lookup, so the exception names the first absent
        // view: if appbar and badges_card are found but challenges_card is not, the message names
        // challenges_card.
        val appbar = ViewBindings.findChildViewById<View>(view, R.id.appbar)
        if (appbar != null) {
            val appbarBinding = AppbarBinding.bind(appbar)
            missingId = R.id.badges_card
            val badgesCard = ViewBindings.findChildViewById<GamesCardView>(view, R.id.badges_card)
            if (badgesCard != null) {
                missingId = R.id.challenges_card
                val challengesCard = ViewBindings.findChildViewById<GamesCardView>(view, R.id.challenges_card)
                if (challengesCard != null) {
                    missingId = R.id.competitions_card
                    val competitionsCard = ViewBindings.findChildViewById<GamesCardView>(view, R.id.competitions_card)
                    if (competitionsCard != null) {
                        missingId = R.id.leaderboards_card
                        val leaderboardsCard = ViewBindings.findChildViewById<GamesCardView>(view, R.id.leaderboards_card)
                        if (leaderboardsCard != null) {
                            // The layout's root must be a CoordinatorLayout, or this cast throws
                            // ClassCastException.
                            val root = view as CoordinatorLayout
                            // The root view fills both the first and the last slot of the binding.
                            val newBinding = ItemWaypointBinding(
                                root, appbarBinding, badgesCard, challengesCard,
                                competitionsCard, leaderboardsCard, root
                            )
                            // Only reached when every view was found; a failed bind throws before
                            // the fragment asks for an options menu.
                            setHasOptionsMenu(true)
                            binding = newBinding
                            return root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including returns from other screens.
        AnswersUtils.logScreenView(requireActivity(), "TabGames")
    }

    /**
     * Firebase calls this once when it is registered and again on each sign-in state change. It
     * does not check who is signed in, so each call applies the same visibility and replaces the
     * four click listeners.
     */
    private val authListener = FirebaseAuth.AuthStateListener {
        // Skips the update when the fragment is no longer attached to an activity.
        if (activity == null) return@AuthStateListener
        (binding.ivDrag as GamesCardView).visibility = View.VISIBLE
        (binding.ivClose as GamesCardView).visibility = View.VISIBLE
        (binding.tvTitle as GamesCardView).visibility = View.VISIBLE
        (binding.ivPlaceIcon as GamesCardView).visibility = View.GONE

        (binding.ivDrag as GamesCardView).setOnClickListener(
            PopupDialogClickListener(
                this
            )
        )
        (binding.ivClose as GamesCardView).setOnClickListener(
            OldGamesFragmentClickListener(
                this
            )
        )
        (binding.tvTitle as GamesCardView).setOnClickListener(
            ProfileActivityExternalSyntheticLambda11(
                this
            )
        )
        (binding.ivPlaceIcon as GamesCardView).setOnClickListener(
            `MeFragment$$ExternalSyntheticLambda0`(
                this
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so the listener runs only while the fragment is
        // started and its binding exists.
        FirebaseAuth.getInstance().addAuthStateListener(authListener)
    }

    override fun onStop() {
        super.onStop()
        // Without this removal, the shared FirebaseAuth instance would keep a reference to the
        // fragment and keep touching its views.
        FirebaseAuth.getInstance().removeAuthStateListener(authListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Changes the status bar of the whole activity window, not just this fragment's area, each
        // time the view is created.
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.primaryDark)
        ((binding.mainLayout as AppbarBinding).fragmentToolbar as Toolbar).setTitle(R.string.games_tab)
        // When hideToolbar is set, no menu is built; the app bar is hidden and the root gets a
        // transparent background instead.
        if (!args.hideToolbar) {
            // The view lifecycle scope cancels MainMenu's coroutines when this view is destroyed,
            // even if the fragment itself lives on.
            val mainMenu = MainMenu(requireContext(), authProvider, viewLifecycleOwner.lifecycleScope, object : MainMenu.LoginRequestListener {
                // Returns true only after a successful login, once ProfileSetupActivity has been
                // started; every other outcome returns false.
                override suspend fun onLoginClick(): Boolean {
                    val loginResult = loginFlow.openLoginFlow(requireContext())
                    // The fixed outcomes are matched by equality and Error by type, since Error
                    // carries data. For example, Cancel shows login_cancel in a long snackbar and
                    // returns false.
                    return when {
                        loginResult == LoginFlow.LoginResult.Success -> {
                            startActivity(
                                ProfileSetupActivity.buildIntent(
                                    requireActivity()
                                )
                            )
                            true
                        }
                        loginResult == LoginFlow.LoginResult.Exit -> false
                        loginResult == LoginFlow.LoginResult.Cancel -> {
                            ColoredSnackbar.make(
                                binding.viewItem as CoordinatorLayout,
                                R.string.login_cancel,
                                Snackbar.LENGTH_LONG
                            ).show()
                            false
                        }
                        loginResult == LoginFlow.LoginResult.Offline -> {
                            ColoredSnackbar.make(
                                binding.viewItem as CoordinatorLayout,
                                R.string.login_no_connection,
                                Snackbar.LENGTH_LONG
                            ).show()
                            false
                        }
                        loginResult is LoginFlow.LoginResult.Error -> {
                            ColoredSnackbar.make(
                                binding.viewItem as CoordinatorLayout,
                                R.string.error_general,
                                Snackbar.LENGTH_LONG
                            ).show()
                            false
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            })
            ((binding.mainLayout as AppbarBinding).fragmentToolbar as Toolbar).inflateMenu(R.menu.menu_main)
            // Called after inflateMenu, so the menu items it updates already exist.
            mainMenu.updateMenuItems((binding.mainLayout as AppbarBinding).fragmentToolbar as Toolbar)
            ((binding.mainLayout as AppbarBinding).fragmentToolbar as Toolbar).setOnMenuItemClickListener(
                OldGamesFragmentCallbacks(
                    mainMenu
                )
            )
        } else {
            ((binding.mainLayout as AppbarBinding).appbar as AppBarLayout).setGone()
            (binding.viewItem as CoordinatorLayout).background = getDrawable(R.drawable.transparent)
        }
    }

    /**
     * Looks up the activity's main navigation host rather than this fragment's own controller; the
     * card click listener built for this fragment navigates through it.
     */
    val mainNavController: NavController
        get() = Navigation.findNavController(requireActivity(), R.id.main_nav_host_fragment)

    /**
     * The explore map's planner button: opens the planner tab of the home screen.
     */
    class PlannerClickListener(private val fragment: ExploreFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            // The intent is built from the clicked view's context but started through
            // ExploreFragment, which must still be attached for startActivity to succeed.
            fragment.startActivity(MainActivity.buildOpenTabIntent(view.context, HomeFragment.Tab.Planner))
        }
    }
}
