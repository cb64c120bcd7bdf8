/*
 * Implements several unrelated callback interfaces in one class, where classId picks the type each
 * callback casts target to: 0 LoginFlow, 1 AnalyticsDeferredProxy, 2 TaskCompletionSource, 3
 * GamesFragment, 4 ChallengesFragment, 5 LeaderboardDetailFragment, 6 RideDetailFragment, 7
 * RideDetailsFragment, 8 ExploreFragment, 9 FeedFragment, 10 FeedMapObjectDetailFragment, 11
 * AllPlacesFragment, 12 RideActivity, 13 PlansFragment. onActivityResult, onConfigureTab,
 * onImageClick and onMenuItemClick branch on classId, and the other callbacks cast target
 * directly. An instance must be registered only for a callback its target suits, or the cast
 * throws ClassCastException. Several branches write back into the target's state, such as
 * LoginFlow's logout continuation or RideActivity's pending navigation data.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.Intent
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.crashlytics.internal.common.Utils
import com.mapbox.geojson.Feature
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.location.NavigationService
import com.cyrolix.bikeapp.ui.games.GamesFragment
import com.cyrolix.bikeapp.ui.games.challenges.ChallengesFragment
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardDetailFragment
import com.cyrolix.bikeapp.ui.history.ImageDetailDialog
import com.cyrolix.bikeapp.ui.history.ImageLibraryAdapter
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.history.details.RideDetailsFragment
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.NestedTabsListeners
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.feed.FeedFragment
import com.cyrolix.bikeapp.ui.main.feed.mapobject.FeedMapObjectDetailFragment
import com.cyrolix.bikeapp.ui.map.feature.RideGeoJsonLayer
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.ui.places.AllPlacesFragment
import com.cyrolix.bikeapp.ui.places.PlacePagedAdapter
import com.cyrolix.bikeapp.ui.ride.RideActivity
import com.cyrolix.bikeapp.ui.ride.choice.plans.PlansFragment
import com.cyrolix.ucdublin.R

import kotlinx.coroutines.flow.resumeIfActive

import splitties.resources.drawable

import timber.log.Timber

/**
 * classId chooses the branch, and target is what that branch casts and acts on. Because this
 * constructor is private, only the typed overloads below can create a pairing.
 */
class LoginFlowExternalSyntheticLambda3 private constructor(
    val classId: Int,
    val target: Any,
) : ActivityResultCallback<Any?>, BreadcrumbSource, Continuation<Any?, Any?>,
    SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener,
    RideGeoJsonLayer.OnClickListener, ImageLibraryAdapter.ImageClickListener,
    TabLayoutMediator.TabConfigurationStrategy, PlacePagedAdapter.OnPlaceClickListener {

    /**
     * classId 0 receives the result of an activity that LoginFlow launched. Any other id is
     * treated as RideActivity receiving a Boolean result.
     */
    override fun onActivityResult(o: Any?) {
        when (classId) {
            0 -> {
                val flow = target as LoginFlow
                val result = o as ActivityResult
                val logoutContinuation = flow.logoutContinuation
                if (logoutContinuation != null) {
                    // -1 is Activity.RESULT_OK, so the waiting logout resumes with true only when
                    // the launched activity reported success. With no pending continuation, the
                    // result is dropped.
                    logoutContinuation.resumeIfActive(result.resultCode == -1)
                }
            }
            else -> {
                val activity = target as RideActivity
                val b = o as Boolean
                // On false nothing happens, and startNavigationServiceData stays set.
                if (b) {
                    val startNavigationServiceData = activity.startNavigationServiceData
                    // unit stays null only when there was no pending data, which is logged as a
                    // warning below instead of starting the service.
                    var unit: Unit? = null
                    if (startNavigationServiceData != null) {
                        val responseId = startNavigationServiceData.responseId
                        val planOrder = startNavigationServiceData.planOrder
                        val planSpec = startNavigationServiceData.planSpec
                        Timber.d(
                            "NAVCHECK build nav intent %s %s",
                            *arrayOf(planOrder, planSpec.modeSelector)
                        )
                        val intent = Intent(activity, NavigationService::class.java)
                        intent.putExtra(
                            "com.cyrolix.bikeapp.NavigationService.RESPONSE_ID",
                            responseId
                        )
                        intent.putExtra(
                            "com.cyrolix.bikeapp.NavigationService.PLAN_ORDER",
                            planOrder
                        )
                        intent.putExtra(
                            "com.cyrolix.bikeapp.NavigationService.PLAN_SPEC",
                            planSpec
                        )
                        // On API 26 and above this starts a foreground service, which must then
                        // call startForeground promptly. Below that it is a plain started service.
                        ContextCompat.startForegroundService(activity, intent)
                        // Clearing the data makes it single-use: a later true result without new
                        // data takes the warning path rather than starting navigation again.
                        activity.startNavigationServiceData = null
                        unit = Unit
                    }
                    if (unit == null) {
                        Timber.w(Throwable("Navigation Permission request without data"))
                    }
                }
            }
        }
    }

    /**
     * Ignores classId and expects a RideDetailFragment target. It finds the first clicked feature
     * that has a slope property and shows that value in a dialog, and does nothing if no feature
     * has one.
     */
    override fun onClick(list: List<Feature>) {
        val fragment = target as RideDetailFragment
        val iterator = list.iterator()
        var o: Any?
        while (true) {
            // o is reset before each check, so running out of features leaves it null, while a
            // match breaks out with that feature kept.
            o = null
            if (!iterator.hasNext()) {
                break
            }
            o = iterator.next()
            if ((o as Feature).hasProperty("slope")) {
                break
            }
        }
        o = o as Feature?
        if (o != null) {
            val floatValue = o.getNumberProperty("slope").toFloat()
            val builder: AlertDialog.Builder =
                MaterialAlertDialogBuilder(fragment.requireContext())
            // A slope of 3.14 formats as 3.1 followed by the percent unit string. String.format
            // uses the default locale, so the decimal separator can be a comma.
            val s = String.format(
                "%.1f%s", *arrayOf(
                    floatValue,
                    fragment.getString(R.string.percent_unit)
                )
            )
            builder.setMessage(s)
            builder.show()
        }
    }

    /**
     * classId 9 titles FeedFragment tabs. Every other id is treated as PlansFragment, whose tabs
     * also get an icon.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        when (classId) {
            9 -> {
                var feedFragment = target as FeedFragment
                // The tab titles come from the lateinit adapter, which must be set by now
                feedFragment.feedTabAdapter
                val context = feedFragment.requireContext()
                val string: String
                // Only position 0 gets the first title; every other position, not just 1, gets the
                // second.
                if (i == 0) {
                    string = context.getString(R.string.around)
                } else {
                    string = context.getString(R.string.you)
                }
                tab.setText(string)
            }
            else -> {
                val fragment = target as PlansFragment
                // The tab titles and icons come from the lateinit adapter, which must be set by now
                fragment.savedHistoryPlanAdapter
                val context = fragment.requireContext()
                val string: String
                if (i == 0) {
                    string = context.getString(R.string.saved_plans_title)
                } else {
                    string = context.getString(R.string.history_plans_title)
                }
                tab.setText(string)
                fragment.savedHistoryPlanAdapter
                val context1 = fragment.requireContext()
                // The icon follows the same rule: plan_savable at position 0 and plan_history at
                // any other position.
                tab.setIcon(
                    if (i == 0) context1.drawable(
                        R.drawable.plan_savable
                    ) else context1.drawable(
                        R.drawable.plan_history
                    )
                )
            }
        }
    }

    /**
     * Ignores classId and expects an AllPlacesFragment target.
     */
    override fun onPlaceClick(place: Place) {
        // A row of all places answers the place chooser with that place.
        (target as AllPlacesFragment).resultViewModel.resultInput.value = place
    }

    /**
     * classId 7 shows the image for a RideDetailsFragment. Any other id is treated as
     * FeedMapObjectDetailFragment, which opens the map instead when the image belongs to a trip
     * report.
     */
    override fun onImageClick(view: View, str: String, isTripReport: Boolean) {
        when (classId) {
            7 -> {
                var rideDetailsFragment = target as RideDetailsFragment
                // The dialog goes on the parent fragment manager, tagged with its simple class
                // name.
                ImageDetailDialog.newInstance(str).show(
                    rideDetailsFragment.parentFragmentManager,
                    ImageDetailDialog::class.simpleName
                )
            }
            else -> {
                val fragment = target as FeedMapObjectDetailFragment
                val tab = HomeFragment.Tab.Map
                if (isTripReport) {
                    try {
                        val activity = fragment.activity
                        // With no activity attached, the click does nothing: neither the
                        // navigation nor the fallback runs.
                        if (activity != null) {
                            // Navigation.findNavController throws IllegalArgumentException when
                            // the host view has no NavController, and navigate throws it when the
                            // action isn't valid from the current destination. Both cases land in
                            // the fallback below.
                            Navigation.findNavController(
                                activity,
                                R.id.main_nav_host_fragment
                            ).navigate(
                                MainGraphDirections.actionHome(
                                    tab,
                                    fragment.args.feedItem.id,
                                    null,
                                    null,
                                    NestedTabsListeners.InnerTab.DEFAULT
                                )
                            )
                        }
                    } catch (e: IllegalArgumentException) {
                        val context = fragment.getContext()
                        val feedItemId = fragment.args.feedItem.id
                        // The fallback starts MainActivity instead, passing the same map tab and
                        // feed item id as extras.
                        val intent = Intent(context, MainActivity::class.java)
                        intent.putExtra("com.cyrolix.bikeapp.ui.main.MainActivity.PAGE", tab)
                        intent.putExtra(
                            "com.cyrolix.bikeapp.ui.main.MainActivity.REPORT",
                            feedItemId
                        )
                        fragment.startActivity(intent)
                    }
                } else {
                    ImageDetailDialog.newInstance(str).show(
                        fragment.parentFragmentManager,
                        ImageDetailDialog::class.simpleName
                    )
                }
            }
        }
    }

    /**
     * classId 4 handles ChallengesFragment toolbar items. Any other id hands the item to
     * LeaderboardDetailFragment.onOptionsItemSelected and returns its answer.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (classId) {
            4 -> {
                val fragment = target as ChallengesFragment
                val itemId = item.itemId
                // z is the consumed flag: true for the home and rules items, and false for any
                // other item so the click is not treated as handled.
                var z = true
                if (itemId != android.R.id.home) {
                    if (itemId != R.id.action_rules) {
                        z = false
                    } else {
                        fragment.viewModel
                        fragment.setSnackbar(R.string.error_general)
                    }
                } else {
                    val controller: NavController = NavHostFragment.findNavController(fragment)
                    controller.navigateUp()
                }
                return z
            }
            else -> {
                val fragment = target as LeaderboardDetailFragment
                return fragment.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Ignores classId and expects a GamesFragment target. A signed-out user (null uid) gets no
     * reload, and in both cases the spinner is switched off as soon as reloadData returns.
     */
    override fun onRefresh() {
        val fragment = target as GamesFragment
        val uid = fragment.authProvider.uid
        if (uid != null) {
            fragment.viewModel.reloadData(uid, true)
        }
        val binding = fragment.binding
        (binding.swipeRefresh as SwipeRefreshLayout)
            .setRefreshing(false)
    }

    /**
     * Ignores classId and expects a TaskCompletionSource target, then copies the finished task's
     * result or exception into that source. trySetResult and trySetException return false instead
     * of throwing when the source is already complete, so only the first outcome sticks. Returning
     * null gives the continuation's own task a null result.
     */
    override fun then(task: Task<Any?>): Any? {
        val source = target as TaskCompletionSource<Any?>
        val service = Utils.TASK_CONTINUATION_EXECUTOR_SERVICE
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult())
        } else {
            val exception = task.getException()!!
            source.trySetException(exception)
        }
        return null
    }

    /**
     * Each overload sets the classId that the matching branches above test for.
     */
    constructor(source: TaskCompletionSource<*>) : this(2, source)

    constructor(proxy: AnalyticsDeferredProxy) : this(1, proxy)

    constructor(fragment: GamesFragment) : this(3, fragment)

    constructor(fragment: ChallengesFragment) : this(4, fragment)

    constructor(fragment: LeaderboardDetailFragment) : this(5, fragment)

    constructor(fragment: RideDetailFragment) : this(6, fragment)

    constructor(fragment: RideDetailsFragment) : this(7, fragment)

    constructor(fragment: ExploreFragment) : this(8, fragment)

    constructor(fragment: FeedFragment) : this(9, fragment)

    constructor(fragment: FeedMapObjectDetailFragment) : this(10, fragment)

    constructor(fragment: AllPlacesFragment) : this(11, fragment)

    constructor(activity: RideActivity) : this(12, activity)

    constructor(fragment: PlansFragment) : this(13, fragment)

    constructor(flow: LoginFlow) : this(0, flow)

    /**
     * Ignores classId and expects an AnalyticsDeferredProxy target. It passes that proxy and the
     * handler to a static helper on AnalyticsDeferredProxy.
     */
    override fun registerBreadcrumbHandler(breadcrumbHandler: BreadcrumbHandler) {
        AnalyticsDeferredProxy.`$r8$lambda$r6YOZKphPGa7evPx_bIfwycOmMM`(
            target as AnalyticsDeferredProxy,
            breadcrumbHandler
        )
    }
}
