/*
 * Routes several unrelated callbacks through one class. Each public constructor stores its target
 * object together with a fixed id, and the interface methods either switch on that id or cast the
 * target to the type they expect. Activity results branch on ids 0, 4 and 8, and any other id is
 * treated as RideActivity's notification permission result. Menu clicks branch on ids 7, 2 and 5.
 * The map feature click, the swipe refresh and the task continuation do not check the id and cast
 * directly, so an instance must only be used through the interface that matches the constructor it
 * was built with.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mapbox.geojson.Feature
import com.cyrolix.bikeapp.data.model.track.Surface
import com.cyrolix.bikeapp.location.NavigationService
import com.cyrolix.bikeapp.ui.games.disciplines.DisciplineFragment
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.main.MainMenu
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.feed.post.FeedPostDetailFragment
import com.cyrolix.bikeapp.ui.main.guide.GuideFragment
import com.cyrolix.bikeapp.ui.map.feature.RideGeoJsonLayer
import com.cyrolix.bikeapp.ui.preferences.SettingsFragment
import com.cyrolix.bikeapp.ui.ride.RideActivity
import com.cyrolix.bikeapp.ui.utils.GoogleServicesUtils
import com.cyrolix.bikeapp.ui.utils.IntentUtils
import com.cyrolix.bikeapp.ui.utils.WebLinks
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.resumeIfActive
import kotlinx.coroutines.launch

class LoginFlowCallback private constructor(
    id: Int,
    val fragment: Any,
) : ActivityResultCallback<Any?>, Continuation<Void?, Void?>, Toolbar.OnMenuItemClickListener,
    RideGeoJsonLayer.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Ids 0 to 9 follow the constructor order. Each id is fixed for the life of the instance and
     * decides which branch the callbacks below take.
     */
    constructor(flow: LoginFlow) : this(0, flow)
    constructor(latch: CountDownLatch) : this(1, latch)
    constructor(fragment: DisciplineFragment) : this(2, fragment)
    constructor(fragment: RideDetailFragment) : this(3, fragment)
    constructor(fragment: ExploreFragment) : this(4, fragment)
    constructor(menu: MainMenu) : this(5, menu)
    constructor(fragment: FeedPostDetailFragment) : this(6, fragment)
    constructor(fragment: GuideFragment) : this(7, fragment)
    constructor(fragment: SettingsFragment) : this(8, fragment)
    constructor(activity: RideActivity) : this(9, activity)

    private val id = id

    /**
     * The result type depends on the branch: a FirebaseUI result for id 0, a Boolean grant for id
     * 4 and the fallback, and a nullable Uri for id 8. A mismatched type throws ClassCastException
     * at the cast.
     */
    override fun onActivityResult(result: Any?) {
        when (id) {
            0 -> {
                // sign-in result of LoginFlow
                fragment as LoginFlow
                val firebaseResult = result as FirebaseAuthUIAuthenticationResult
                // A null continuation means nothing is waiting, and the result is dropped.
                fragment.loginContinuation?.resumeIfActive(firebaseResult)
            }
            4 -> {
                // location permission result of ExploreFragment
                fragment as ExploreFragment
                val granted = result as Boolean
                if (granted) {
                    // A detached fragment has a null activity, so the location settings check is
                    // skipped.
                    val activity = fragment.activity
                    if (activity != null) {
                        val task = fragment.settingsClient.checkLocationSettings(
                            GoogleServicesUtils.createCenteringRequest()
                        )
                        // Listeners bound to the activity are removed when it stops, so these
                        // fragment callbacks do not run against a stopped screen.
                        task.addOnSuccessListener(activity) { fragment.onLocationSettingsSuccess() }
                        task.addOnFailureListener(activity) { fragment.onLocationSettingsFailure(it) }
                    }
                } else {
                    // The binding is null once the view is gone, so the snackbar only appears
                    // while the layout exists.
                    val binding = fragment.binding
                    if (binding != null) {
                        val snackbar = ColoredSnackbar.make(
                            binding.fragmentCoordinator,
                            R.string.center_location_required,
                            0,
                        )
                        // Anchoring places the snackbar above the search button instead of over
                        // it.
                        snackbar.setAnchorView(R.id.search_fab)
                        snackbar.show()
                    }
                }
            }
            8 -> {
                // picked import file of SettingsFragment
                fragment as SettingsFragment
                // A null Uri means the picker closed without a choice, and nothing is imported.
                val uri = result as Uri?
                if (uri != null) {
                    // NonCancellable keeps the import running even if lifecycleScope is cancelled
                    // when the fragment is destroyed. Default moves the work off the main thread.
                    fragment.lifecycleScope.launch(NonCancellable + Dispatchers.Default) {
                        fragment.importLocations(uri)
                    }
                }
            }
            else -> {
                // notification permission result of RideActivity
                fragment as RideActivity
                val isGranted = result as Boolean
                if (isGranted) {
                    // The tracking count and the service start happen only on grant. On denial,
                    // neither happens.
                    fragment.featureDiscoveryRepository.countTracking()
                    // ContextCompat calls startForegroundService or startService depending on the
                    // platform version.
                    ContextCompat.startForegroundService(
                        fragment,
                        Intent(fragment, NavigationService::class.java),
                    )
                }
            }
        }
    }

    override fun onClick(features: List<Feature>) {
        // RideDetailFragment
        fragment as RideDetailFragment

        // Only the first tapped feature that carries surfaceSmoothness is used, and the rest of
        // the list is ignored.
        val feature = features.firstOrNull { it.hasProperty("surfaceSmoothness") }
        if (feature != null) {
            val text = feature.getStringProperty("surfaceSmoothness")
            // For example, "PAVED_BAD" maps to PAVED_BAD and then to the cobblestone text. A name
            // that is not in Surface makes valueOf throw, which yields null, so no dialog is
            // shown.
            val surface = try {
                Surface.valueOf(text)
            } catch (e: IllegalArgumentException) {
                null
            }

            if (surface != null) {
                val dialog = MaterialAlertDialogBuilder(fragment.requireContext())
                dialog.setMessage(
                    when (surface) {
                        Surface.PAVED_EXCELLENT,
                        Surface.PAVED_GOOD,
                        -> R.string.surface_type_asphalt
                        Surface.PAVED_INTERMEDIATE -> R.string.surface_type_paved
                        Surface.PAVED_BAD -> R.string.surface_type_cobblestone
                        Surface.UNPAVED_INTERMEDIATE -> R.string.surface_type_smooth_unpaved
                        Surface.UNPAVED_BAD -> R.string.surface_type_unpaved
                        Surface.UNPAVED_HORRIBLE,
                        Surface.UNPAVED_IMPASSABLE,
                        -> R.string.surface_type_bumpy_unpaved
                        Surface.UNKNOWN -> R.string.surface_unknown
                    },
                )
                dialog.show()
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Ids without a toolbar branch return false, which reports the item as unhandled.
        return when (id) {
            7 -> {
                fragment as GuideFragment
                // Only action_info is consumed and returns true. Every other item returns false.
                when (item.itemId) {
                    R.id.action_info -> {
                        IntentUtils.openCustomTabs(fragment.requireContext(), WebLinks.aboutUri)
                        true
                    }
                    else -> false
                }
            }
            2 -> {
                fragment as DisciplineFragment
                // The fragment's own options handler decides the returned flag.
                fragment.onOptionsItemSelected(item)
            }
            5 -> {
                fragment as MainMenu
                fragment.onOptionsItemSelected(item)
            }
            else -> false
        }
    }

    override fun onRefresh() {
        // FeedPostDetailFragment
        fragment as FeedPostDetailFragment
        // Refresh runs in the fragment's lifecycle scope, so it is cancelled together with the
        // fragment.
        fragment.lifecycleScope.launch { fragment.refresh() }
    }

    override fun then(task: Task<Void?>): Void? {
        // releases the thread waiting for the task
        val latch = fragment as CountDownLatch
        // Each completion counts down once, so a latch created with count n needs n such
        // continuations before its waiting thread resumes.
        latch.countDown()
        // The continuation's own result is unused and always null.
        return null
    }
}
