/*
 * Hosts the bottom-navigation shell of the app, with the tab screens inside a nested NavHost, and
 * a floating action button whose icon and click action follow the current tab. onViewCreated takes
 * its dependencies from the application component, links the bottom bar to the nested
 * NavController and adds a destination listener, which onDestroyView removes again. On the first
 * view creation it maps the tab asked for in the navigation args onto the menu items this build
 * actually has. Discovery badges and tap targets for routing and tracking are started from
 * onResume or from coroutines tied to the view lifecycle, with "logged once" flags kept in the
 * discovery preferences. The fields currentTab and ridingIntent are read at call time by
 * changeActionButton and actionTracking.
 */
package com.cyrolix.bikeapp.ui.main

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.transition.TransitionManager
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.NestedHomeGraphDirections
import com.cyrolix.bikeapp.core.sponsors.Sponsors
import com.cyrolix.bikeapp.core.utils.SnackbarAnchorOwner
import com.cyrolix.bikeapp.data.config.RemoteConfigManager
import com.cyrolix.bikeapp.data.repository.FeatureDiscoveryRepository
import com.cyrolix.bikeapp.databinding.FragmentHomeBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.pojos.user.RidesType
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerViewModel
import com.cyrolix.bikeapp.ui.main.home.NavigationStatusViewModel
import com.cyrolix.bikeapp.ui.utils.safeNavigateFrom
import com.cyrolix.bikeapp.utils.FeatureDiscoveryUtils
import com.cyrolix.bikeapp.utils.getColor
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeFragment :
    Fragment(),
    SnackbarAnchorOwner {

    /**
     * Each entry holds the bottom-navigation menu item id of its tab. Default holds 0, which
     * matches no menu item and means no tab was asked for; actionByTab treats 0 the same as Map.
     */
    enum class Tab(val value: Int) {
        Map(R.id.exploreFragment),
        Rides(R.id.ridesFragment),
        Games(R.id.gamesFragment),
        OldGames(R.id.oldGamesFragment),
        Achievement(R.id.achievementsFragment),
        Entertainment(R.id.entertainmentFragment),
        Me(R.id.meFragment),
        Feed(R.id.feedFragment),
        Guide(R.id.guideFragment),
        OldGuide(R.id.guideOldFragment),
        Planner(R.id.plannerTabFragment),
        Trips(R.id.tripTabFragment),
        Board(R.id.boardFragment),
        Default(0)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. binding throws if it is read outside that
     * window, for example by a coroutine that outlives the view.
     */
    var _binding: FragmentHomeBinding? = null
    val binding get() = _binding!!

    /**
     * Assigned in onViewCreated. plannerViewModel calls this factory when it is first read, so it
     * must not be read before that assignment.
     */
    lateinit var factory: ViewModelFactory
    private lateinit var sponsors: Sponsors
    lateinit var featureDiscoveryRepository: FeatureDiscoveryRepository
    var tapTargetView: TapTargetView? = null

    /**
     * Activity-scoped, so the plan spec given in replacePlanSpec is shared with the other screens
     * of the activity.
     */
    val plannerViewModel: PlannerViewModel by activityViewModels { factory }

    /**
     * Activity-scoped and built with the default factory, unlike plannerViewModel.
     */
    private val navigationStatusViewModel: NavigationStatusViewModel by activityViewModels()

    var rideBadgeJob: Job? = null

    /**
     * When non-null, actionTracking starts this intent instead of asking for location permission,
     * and the tracking icon becomes the bike icon.
     */
    var ridingIntent: Intent? = null

    /**
     * Bound to the main looper; onPause drops all of its pending callbacks.
     */
    private val popupHandler = Handler(Looper.getMainLooper())

    /**
     * Both are kept so that onDestroyView removes the listener from the same controller it was
     * added to. Otherwise the controller would keep a listener that points at this fragment after
     * its view is gone.
     */
    private var destinationListener: HomeFragmentDestinationListener? = null
    private var destinationNavController: NavController? = null

    /**
     * Menu item id of the current tab. It starts at 0, which actionByTab maps to SEARCH.
     */
    var currentTab: Int = 0

    /**
     * Lives on the fragment, not the view. The tab from the args is therefore applied only on the
     * first onViewCreated and not again when the view is recreated.
     */
    private var tabSwitchPreformed = false
    var plannerSwitchedProgrammatically = false

    /**
     * The first of rides, me and achievements present in the menu, or null if none is present. For
     * example, a menu with me and achievements but no rides gives Me. Being lazy, it is worked out
     * once, from the menu present at first access.
     */
    val ridesTab by lazy {
        with((binding.bottomNavigation as BottomNavigationView).menu) {
            when {
                findItem(R.id.ridesFragment) != null -> Tab.Rides
                findItem(R.id.meFragment) != null -> Tab.Me
                findItem(R.id.achievementsFragment) != null -> Tab.Achievement
                else -> null
            }
        }
    }

    /** The tab for recording a new tracking */
    val recordTab by lazy {
        // Same lookup order idea as ridesTab, but it checks board instead of me and falls back to
        // Map instead of null.
        with((binding.bottomNavigation as BottomNavigationView).menu) {
            when {
                findItem(R.id.ridesFragment) != null -> Tab.Rides
                findItem(R.id.achievementsFragment) != null -> Tab.Achievement
                findItem(R.id.boardFragment) != null -> Tab.Board
                else -> Tab.Map
            }
        }
    }

    /**
     * Read only in onViewCreated: tab, innerTab, planSpecification, reportId and query.
     */
    private val args: HomeFragmentArgs by navArgs()

    /**
     * The checks run in order, and any id that matches none of them falls to TRACKING. For
     * example, 0 gives SEARCH, plannerMapFragment2 gives NAVIGATE, feedFragment gives ADD, and
     * meFragment or guideFragment give TRACKING through the final else.
     */
    fun actionByTab(tab: Int): Action {
        val isRoutingScreen = tab == Tab.Default.value || tab == Tab.Map.value
        val isPlannerScreen = tab == Tab.Planner.value || tab == R.id.plannerMapFragment2 || tab == R.id.aboutPlannerDialog2
        val isActivity = tab == R.id.achievementsFragment || tab == R.id.gamesFragment || tab == R.id.oldGamesFragment || tab == R.id.ridesFragment

        return if (isRoutingScreen) {
            Action.SEARCH
        } else if (isPlannerScreen) {
            Action.NAVIGATE
        } else if (isActivity) {
            Action.TRACKING
        } else if (tab == R.id.feedFragment) {
            Action.ADD
        } else {
            Action.TRACKING
        }
    }

    @Suppress("EnumEntryName")
    enum class Action {
        NONE, // not returned by actionByTab
        SEARCH,
        NAVIGATE,
        TRACKING,
        ADD
    }

    /**
     * The primary fragment of the nested NavHost, that is the tab screen now shown. It is null
     * when this fragment is not added or the host is absent. Callers cast it with as?, so a screen
     * that does not implement the wanted listener is skipped.
     */
    val nestedFragment
        get() =
            if (isAdded)
                childFragmentManager
                    .findFragmentById(R.id.nested_nav_host_fragment)
                    ?.childFragmentManager
                    ?.primaryNavigationFragment else
                null

    /**
     * The FAB serves as the snackbar anchor. Reading it through _binding gives null after the view
     * is destroyed instead of throwing.
     */
    override val anchor: View?
        get() = _binding?.actionFab

    /**
     * Slides the popup by swapping constraints. Showing pins its END to the parent END, so it sits
     * inside the overlay. Hiding pins its START to the parent END, so it sits just past the right
     * edge. beginDelayedTransition must run before applyTo for the change to animate.
     */
    private fun animateSponsor(show: Boolean) {
        if (show) {
            sponsors.getChainLogo()
        }
        TransitionManager.beginDelayedTransition(binding.sponsorPopupOverlay, null)
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.sponsorPopupOverlay)
        if (show) {
            constraintSet.clear(R.id.sponsor_popup, ConstraintSet.START)
            constraintSet.connect(R.id.sponsor_popup, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        } else {
            constraintSet.clear(R.id.sponsor_popup, ConstraintSet.END)
            constraintSet.connect(R.id.sponsor_popup, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END)
        }
        constraintSet.applyTo(binding.sponsorPopupOverlay)
    }

    /** Fades the badge in or out in five steps. */
    private suspend fun ridingBadgeAnimate(badge: BadgeDrawable, show: Boolean) {
        // 5 steps of 51 reach exactly 255. Fading in sets alpha to 51, 102, 153, 204, 255; fading
        // out sets 204, 153, 102, 51, 0. With 50 ms per step, one fade takes 250 ms.
        val alphaStep = 51
        var step = 0
        repeat(5) {
            delay(50)
            step++
            badge.backgroundColor = ColorUtils.setAlphaComponent(
                getColor(R.color.tabSelected),
                if (show) step * alphaStep else 255 - step * alphaStep
            )
        }
    }

    /** Blinks the riding badge until the job running it is cancelled. */
    suspend fun blinkRidingBadge(badge: BadgeDrawable) {
        // One blink is a fade out and then a fade in, 500 ms in all. The loop never returns; it
        // only stops when its job is cancelled at one of the delay calls.
        while (true) {
            ridingBadgeAnimate(badge, false)
            ridingBadgeAnimate(badge, true)
        }
    }

    /**
     * Hands the route search to the current tab screen. A warning is logged when that screen is
     * not a search listener or its handler returns false.
     */
    fun actionRouteSearch() {
        val listener = nestedFragment as? NestedTabsListeners.ActionSearchRouteListener
        if (listener?.onSearchRouteClick() != true) {
            Timber.w("onSearchRoute action not called")
        }
    }

    /**
     * With no ridingIntent, the FAB is disabled and location permission is asked for through
     * MainActivity's launcher. The FAB stays disabled until changeActionButton enables it again.
     * The cast throws if the host activity is not MainActivity.
     */
    fun actionTracking() {
        val intent = ridingIntent
        if (intent == null) {
            binding.actionFab.isEnabled = false
            (requireActivity() as MainActivity).startTrackingLauncher
                .launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            startActivity(intent)
        }
    }

    /**
     * Dismisses any open tap target as not tapped and enables the FAB again, then sets the icon
     * for the action of the given tab id.
     */
    fun changeActionButton(tab: Int, animate: Boolean) {
        tapTargetView?.dismiss(false)
        binding.actionFab.isEnabled = true
        when (actionByTab(tab)) {
            Action.SEARCH -> (binding.actionFab as FloatingActionButton).setImageResource(R.drawable.ic_search)
            Action.NAVIGATE -> (binding.actionFab as FloatingActionButton).setImageResource(R.drawable.ic_navigate_fab)
            Action.TRACKING -> (binding.actionFab as FloatingActionButton).apply {
                isEnabled = true
                // The icon reflects ridingIntent at call time only, so this method has to run
                // again after ridingIntent changes.
                setImageResource(
                    if (ridingIntent == null) R.drawable.ic_start_tracking else R.drawable.bike_24
                )
            }
            Action.ADD -> (binding.actionFab as FloatingActionButton).setImageResource(R.drawable.ic_add_fab)
            Action.NONE -> Unit
        }
        if (animate) {
            // Grows the button from scale 0 to 1 around its centre over 300 ms, with an overshoot.
            // The fill flags hold scale 0 before the start and the final scale after the end.
            binding.actionFab.startAnimation(
                ScaleAnimation(
                    0f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                ).apply {
                    fillBefore = true
                    fillAfter = true
                    isFillEnabled = true
                    duration = 300L
                    interpolator = OvershootInterpolator()
                }
            )
        }
    }

    /**
     * The view is inflated with attachToParent false, because the fragment manager attaches the
     * returned root itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The listener is removed before its references are cleared, and the binding is nulled last.
     * The fragment instance, including tabSwitchPreformed and ridesTab, survives this call.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        destinationListener?.let { destinationNavController?.removeOnDestinationChangedListener(it) }
        destinationListener = null
        destinationNavController = null
        _binding = null
    }

    /**
     * Passing null removes every pending callback and message of popupHandler.
     */
    override fun onPause() {
        super.onPause()
        popupHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs trackingDiscovery and then the routing discovery on every resume. The
     * ROUTING_BADGE_LOGGED flag limits the analytics event to once, until startRoutingTapTarget
     * clears the flag.
     */
    override fun onResume() {
        super.onResume()

        trackingDiscovery()

        if (featureDiscoveryRepository.shouldShowRoutingBadge()) {
            val discoveryPreferences = featureDiscoveryRepository.preferences.preferences
            if (!discoveryPreferences.getBoolean("ROUTING_BADGE_LOGGED", false)) {
                discoveryPreferences.edit().putBoolean("ROUTING_BADGE_LOGGED", true).apply()
                AnswersUtils.logEventEnum(
                    AnalyticsEvents.DiscoveryBadgeShow,
                    AnalyticsProperties.Tab to AnalyticsProperties.Tabs.Routing
                )
            }

            // If the planner tab is already selected, the tap target is shown at once instead of a
            // badge on that tab.
            if ((binding.bottomNavigation as BottomNavigationView).selectedItemId == R.id.plannerTabFragment) {
                startRoutingTapTarget()
            } else {
                (binding.bottomNavigation as BottomNavigationView).getOrCreateBadge(R.id.plannerTabFragment).apply {
                    backgroundColor = getColor(R.color.accentSecondary)
                    isVisible = true
                }
            }
        }
    }

    /**
     * The deprecation suppression covers the launchWhenResumed calls in this method.
     */
    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the application does not implement BikeAppComponentHost. factory is assigned
        // here, before anything reads plannerViewModel.
        val bikeAppComponent = (requireActivity().application as BikeAppComponentHost).component
        factory = bikeAppComponent.viewModelFactory()
        val uiPreferences = bikeAppComponent.uiPreferences
        sponsors = bikeAppComponent.sponsors
        featureDiscoveryRepository = bikeAppComponent.featureDiscoveryRepository()

        val userPreferences = bikeAppComponent.userPreferences

        // Without a nested NavHostFragment the method returns here, so the FAB listener, the
        // observers and the tab selection are all skipped.
        val navHostFrag =
            childFragmentManager.findFragmentById(R.id.nested_nav_host_fragment)
                as NavHostFragment?
        val navController = navHostFrag?.navController ?: return
        (binding.bottomNavigation as BottomNavigationView).apply {
            // Selecting a menu item now navigates the nested controller, and nested destinations
            // update the selected item.
            setupWithNavController(navController)

            val listener = HomeFragmentDestinationListener(this@HomeFragment)
            destinationListener = listener
            destinationNavController = navController
            navController.addOnDestinationChangedListener(listener)
        }

        val dest = args.tab
        val specDraft = args.planSpecification

        // A tab from the args may be missing in this menu, so it is mapped to the first tab that
        // holds it, plus an inner tab. For example, dest Rides with no rides item but a me item
        // gives realDest Me and innerDest RIDES. If nothing matches, realDest stays as dest.
        if (!tabSwitchPreformed) {
            val menu = (binding.bottomNavigation as BottomNavigationView).menu
            var realDest = dest
            var innerDest = args.innerTab

            if (dest == Tab.Rides) {
                realDest =
                    when {
                        menu.findItem(R.id.ridesFragment) != null -> Tab.Rides
                        menu.findItem(R.id.meFragment) != null -> {
                            innerDest = NestedTabsListeners.InnerTab.RIDES
                            Tab.Me
                        }
                        menu.findItem(R.id.achievementsFragment) != null -> {
                            innerDest = NestedTabsListeners.InnerTab.RIDES
                            Tab.Achievement
                        }
                        else -> dest
                    }
            } else if (dest == Tab.Games || dest == Tab.OldGames) {
                realDest =
                    when {
                        menu.findItem(R.id.gamesFragment) != null -> Tab.Games
                        menu.findItem(R.id.oldGamesFragment) != null -> Tab.OldGames
                        menu.findItem(R.id.entertainmentFragment) != null -> {
                            innerDest = NestedTabsListeners.InnerTab.GAMES
                            Tab.Entertainment
                        }
                        menu.findItem(R.id.achievementsFragment) != null -> {
                            innerDest = NestedTabsListeners.InnerTab.GAMES
                            Tab.Achievement
                        }
                        else -> dest
                    }
            } else if (dest == Tab.Guide || dest == Tab.OldGuide) {
                realDest =
                    when {
                        menu.findItem(R.id.guideFragment) != null -> Tab.Guide
                        menu.findItem(R.id.guideOldFragment) != null -> Tab.OldGuide
                        else -> dest
                    }
            } else if (dest == Tab.Board) {
                realDest =
                    when {
                        menu.findItem(R.id.boardFragment) != null -> Tab.Board
                        else -> dest
                    }
            }

            when {
                // Only the first matching branch runs. A reportId or query therefore overrides the
                // tab in the args, and a plan spec is used only when dest is Planner.
                specDraft != null && dest == Tab.Planner -> {
                    (binding.bottomNavigation as BottomNavigationView).selectedItemId = realDest.value
                    plannerViewModel.replacePlanSpec(specDraft, true)
                }
                args.reportId != null -> {
                    (binding.bottomNavigation as BottomNavigationView).selectedItemId = R.id.exploreFragment
                    // Navigates the nested controller to the explore tab and passes the report id
                    // along.
                    navController.navigate(
                        NestedHomeGraphDirections.actionExploreTab(reportId = args.reportId)
                    )
                }
                args.query != null -> {
                    (binding.bottomNavigation as BottomNavigationView).selectedItemId = R.id.exploreFragment
                    navController.navigate(
                        NestedHomeGraphDirections.actionExploreTab(query = args.query)
                    )
                }
                dest != Tab.Default -> {
                    Timber.d("select tab %s", args.tab)
                    (binding.bottomNavigation as BottomNavigationView).selectedItemId = realDest.value
                    Timber.d("select tab inner %s", innerDest)
                    // Once the tab's fragment is shown; if it does not implement InnerTabListener,
                    // the inner tab is not switched and nothing is logged.
                    if (innerDest != NestedTabsListeners.InnerTab.DEFAULT) {
                        // Waits until the fragment is resumed, so that the selected tab screen is
                        // the nested primary fragment before selectTab is called.
                        lifecycleScope.launchWhenResumed {
                            (nestedFragment as? NestedTabsListeners.SelectTabListener)
                                ?.selectTab(innerDest)
                        }
                    }
                }
                // With no tab asked for, the board tab is selected only in menus that have one.
                // Otherwise the nested graph's start tab stays.
                dest == Tab.Default -> {
                    if (menu.findItem(R.id.boardFragment) != null) {
                        (binding.bottomNavigation as BottomNavigationView).selectedItemId = R.id.boardFragment
                    }
                }
            }

            // Set after the selection so that later view recreations keep whichever tab the user
            // is on.
            tabSwitchPreformed = true
        }

        // No animation on first setup. currentTab may still be 0 here, which gives the search
        // icon.
        changeActionButton(currentTab, false)
        // The action of the current tab: search on the map, route search in the planner,
        // tracking on the activity tabs, contributing on the feed.
        binding.actionFab.setOnClickListener(HomeFragmentOnClickListener(this))
        // Made visible after its icon and listener are set.
        binding.actionFab.visibility = View.VISIBLE

        // the chain logo is looked up, but the sponsor popup stays hidden
        sponsors.getChainLogo()
        binding.sponsorPopup.visibility = View.GONE

        // Any navigation status change refreshes the icon, the riding badge and ridingIntent.
        navigationStatusViewModel.status.observe(viewLifecycleOwner, HomeFragmentObserver(this))

        // This is the outer controller that holds this fragment, not the nested one. Its current
        // back stack entry is the home entry while home is on top.
        val navBackStackEntry = findNavController()
        val savedStateHandle = navBackStackEntry.currentBackStackEntry?.savedStateHandle
        // The "tracking moved" dialog puts true under KEY_GO_TO_TRACKING on this back stack entry
        // to switch to the rides tab, where a tap target shows the tracking button.
        savedStateHandle?.getLiveData<Boolean>(KEY_GO_TO_TRACKING)?.observe(viewLifecycleOwner, HomeFragmentObserver(14, this))

        // Runs only when the explore tab is selected. trackingDiscovery returns at once unless the
        // fragment is visible.
        if ((binding.bottomNavigation as BottomNavigationView).selectedItemId == R.id.exploreFragment) {
            viewLifecycleOwner.lifecycleScope.launch {
                trackingDiscovery()
            }
        }

        // The preference defaults to true, so a missing key counts as already shown. The dialog is
        // shown only when the key is stored as false and the remote flag is on. safeNavigateFrom
        // must leave from homeFragment, and only a successful navigation stores true, so the
        // dialog appears once.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            if (
                !featureDiscoveryRepository.preferences.preferences.getBoolean("TRANSLATE_HELP", true) &&
                RemoteConfigManager.getRemoteConfig().getBoolean("translate_help")
            ) {
                val nav = findNavController()
                val show = nav.safeNavigateFrom(
                    R.id.homeFragment,
                    HomeFragmentDirections.actionTranslateDialog()
                )
                if (show) {
                    featureDiscoveryRepository.preferences.preferences.edit()
                        .putBoolean("TRANSLATE_HELP", true).apply()
                    AnswersUtils.logEventEnum(
                        AnalyticsEvents.PopupShow,
                        AnalyticsProperties.Popup to AnalyticsProperties.Popups.TranslateHelp
                    )
                }
            }
        }
    }

    /**
     * After 400 ms, clears the routing badge schedule and the ROUTING_BADGE_LOGGED flag, and
     * removes the planner badge. Then, unless the most frequent rides type is COMMUTE, it switches
     * the planner to trip search and targets the FAB. For COMMUTE it first asks the planner screen
     * to start its location target and targets the FAB only if that worked.
     */
    fun startRoutingTapTarget() {
        viewLifecycleOwner.lifecycleScope.launch {
            delay(400)
            with(featureDiscoveryRepository) {
                preferences.routingBadgeScheduleMs = 0L
                preferences.preferences.edit().putBoolean("ROUTING_BADGE_LOGGED", false).apply()
                planTrackingBadge(0)
                replanMainDiscoveryFlow()
            }

            (binding.bottomNavigation as BottomNavigationView).removeBadge(R.id.plannerTabFragment)
            // Any rides type other than COMMUTE, including an unset one, takes the trip search
            // branch.
            if (featureDiscoveryRepository.userPreferences.mostRidesType != RidesType.COMMUTE) {
                (nestedFragment as? NestedTabsListeners.PlannerTapTargetListener)
                    ?.switchTab(route = false, skipStep = true)

                tapTargetView = FeatureDiscoveryUtils.showTapTargetAndLog(
                    targetProperty = AnalyticsProperties.Targets.TripSearch,
                    activity = requireActivity(),
                    targetView = binding.actionFab,
                    textRes = R.string.tap_target_action_routing_search_trip_title,
                    descriptionRes = R.string.tap_target_action_routing_search_trip_description,
                    listener = object : TapTargetView.Listener() {
                        // Tapping the target runs the same route search as the FAB does on the
                        // planner tab.
                        override fun onTargetClick(view: TapTargetView) {
                            super.onTargetClick(view)
                            actionRouteSearch()
                        }
                    }
                )
            } else {
                // When the planner screen is not yet the nested primary fragment, inputStarted is
                // false, so only the "not shown" reaction is reported.
                if (nestedFragment !is NestedTabsListeners.PlannerTapTargetListener) {
                    Timber.e("Navigation error, tabs now switched yet")
                }
                val inputStarted = (nestedFragment as? NestedTabsListeners.PlannerTapTargetListener)
                    ?.startLocationTapTarget()
                    ?: false
                if (inputStarted) {
                    tapTargetView = FeatureDiscoveryUtils.showTapTargetAndLog(
                        targetProperty = AnalyticsProperties.Targets.RouteSearch,
                        activity = requireActivity(),
                        targetView = binding.actionFab,
                        textRes = R.string.tap_target_action_routing_search_route_title,
                        descriptionRes = R.string.tap_target_action_routing_search_route_description,
                        listener = object : TapTargetView.Listener() {
                            override fun onTargetClick(view: TapTargetView) {
                                super.onTargetClick(view)
                                actionRouteSearch()
                            }
                        }
                    )
                } else {
                    // Tells the repository the routing tap target was not shown.
                    featureDiscoveryRepository.routingTapTargetReaction(shown = false)
                }
            }
        }
    }

    /**
     * Returns early when the repository says no badge is due or the fragment is not visible.
     * ridesTab!! throws if the menu has none of rides, me or achievements. TRACKING_BADGE_LOGGED
     * is set once and never cleared here, so the event is logged only once.
     */
    fun trackingDiscovery() {
        if (!featureDiscoveryRepository.shouldShowTrackingBadge()) return

        if (!isVisible) return

        (binding.bottomNavigation as BottomNavigationView).getOrCreateBadge(ridesTab!!.value).apply {
            backgroundColor = getColor(R.color.accentSecondary)
            isVisible = true
        }

        val discoveryPreferences = featureDiscoveryRepository.preferences.preferences
        if (!discoveryPreferences.getBoolean("TRACKING_BADGE_LOGGED", false)) {
            discoveryPreferences.edit().putBoolean("TRACKING_BADGE_LOGGED", true).apply()
            AnswersUtils.logEventEnum(
                AnalyticsEvents.DiscoveryBadgeShow,
                AnalyticsProperties.Tab to AnalyticsProperties.Tabs.Tracking
            )
        }
    }

    companion object {
        /**
         * Key of the Boolean that the outer back stack entry's saved state is observed for in
         * onViewCreated.
         */
        const val KEY_GO_TO_TRACKING = "KEY_GO_TO_TRACKING"
    }
}
