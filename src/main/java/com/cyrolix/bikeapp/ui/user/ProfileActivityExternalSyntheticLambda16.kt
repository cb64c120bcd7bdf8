/*
 * Forwards callbacks from several Android, AndroidX and Firebase listener interfaces to one of
 * several screens or to the Crashlytics proxy. Each public constructor fixes classId at a value
 * from 0 to 8 and stores its argument as target, and each override casts target back to the type
 * its branch expects. onActivityResult branches on id 0 versus any other id, onMenuItemClick on 3
 * versus any other, and onRefresh on 5 and 7 versus any other. handle and onItemClick do not check
 * classId at all. An instance passed to a callback its target does not match fails with
 * ClassCastException at the cast.
 */
package com.cyrolix.bikeapp.ui.user

import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.data.local.Filter
import com.cyrolix.bikeapp.ui.achievements.stats.StatsFilterDialog
import com.cyrolix.bikeapp.ui.common.ItemClickListener
import com.cyrolix.bikeapp.ui.games.challenges.detail.ChallengeDetailFragment
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardsFragment
import com.cyrolix.bikeapp.ui.history.RidesFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment
import com.cyrolix.bikeapp.ui.main.feed.mapobject.FeedMapObjectDetailFragment
import com.cyrolix.bikeapp.ui.main.feed.mapobject.refreshAction
import com.cyrolix.bikeapp.ui.main.feed.track.FeedTrackDetailFragment
import com.cyrolix.bikeapp.ui.main.feed.track.refreshAndStopRefreshing
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.launch

// Shared callback holder; classId selects which target and behaviour is used.
class ProfileActivityExternalSyntheticLambda16 private constructor(
    val classId: Int,
    val target: Any,
) : ActivityResultCallback<ActivityResult>,
    Deferred.DeferredHandler<CrashlyticsNativeComponent>,
    ItemClickListener<ModeOfTransport>,
    Toolbar.OnMenuItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Id 1; only handle reads a target of this type.
     */
    constructor(proxy: CrashlyticsNativeComponentDeferredProxy) : this(1, proxy)

    constructor(dialog: StatsFilterDialog) : this(2, dialog)

    constructor(fragment: ChallengeDetailFragment) : this(3, fragment)

    constructor(fragment: LeaderboardsFragment) : this(4, fragment)

    constructor(fragment: RidesFragment) : this(5, fragment)

    constructor(fragment: PlannerFragment) : this(6, fragment)

    constructor(fragment: FeedMapObjectDetailFragment) : this(7, fragment)

    constructor(fragment: FeedTrackDetailFragment) : this(8, fragment)

    constructor(activity: ProfileActivity) : this(0, activity)

    /**
     * Never checks classId, so it only works on instances built from the proxy constructor.
     */
    override fun handle(provider: Provider<CrashlyticsNativeComponent>) {
        val proxy = target as CrashlyticsNativeComponentDeferredProxy
        // Priority 3 is Log.DEBUG, so the line is written only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // The component resolved from the provider replaces whatever the proxy's holder had, so
        // later reads of availableNativeComponent see it.
        proxy.availableNativeComponent.set(provider.get())
    }

    override fun onActivityResult(result: ActivityResult) {
        when (classId) {
            0 -> {
                val activity = target as ProfileActivity
                // -1 is Activity.RESULT_OK, so a cancelled or failed result shows nothing.
                if (result.resultCode == -1) {
                    RequireLoginDialogFragment()
                        .show(activity.supportFragmentManager, RequireLoginDialogFragment::class.java.name)
                }
            }
            else -> {
                // Every id other than 0 lands here, so only a planner-built instance (id 6) gives
                // a valid cast.
                val fragment = target as PlannerFragment
                if (result.resultCode == -1) {
                    fragment.onPlaceActivityResult(result.data)
                }
            }
        }
    }

    override fun onItemClick(view: View, item: ModeOfTransport) {
        val dialog = target as StatsFilterDialog
        val statsViewModel = dialog.statsViewModel
        // UNKNOWN stands for no transport filter and becomes null, and the same value goes into
        // both bikeType and the new Filter so they agree.
        val transport = if (item == ModeOfTransport.UNKNOWN) null else item
        statsViewModel.bikeType = transport
        // Only the transport changes; year and month are copied from the view model's current
        // values into a fresh Filter.
        statsViewModel.filter.value = Filter(statsViewModel.year, statsViewModel.month, transport)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (classId) {
            3 -> {
                val fragment = target as ChallengeDetailFragment
                // Any other menu item returns false, which reports it as not handled.
                if (item.itemId != R.id.action_rules) {
                    return false
                }
                val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                builder.setMessage(R.string.challenge_draw_rules)
                builder.show()
                true
            }
            else -> {
                // Every id other than 3 is passed to the leaderboard's own options handler, and
                // its result is returned as the click result.
                val fragment = target as LeaderboardsFragment
                fragment.onOptionsItemSelected(item)
            }
        }
    }

    override fun onRefresh() {
        when (classId) {
            5 -> {
                val fragment = target as RidesFragment
                (fragment.binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = true
                fragment.startSync()
            }
            7 -> {
                val fragment = target as FeedMapObjectDetailFragment
                // refreshAction supplies the coroutine body, and lifecycleScope cancels it once
                // the fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch(block = refreshAction(fragment))
            }
            else -> {
                // Id 8 and any id not matched above end up here.
                val fragment = target as FeedTrackDetailFragment
                fragment.lifecycleScope.launch { refreshAndStopRefreshing(fragment) }
            }
        }
    }
}
