/*
 * Serves as one callback object for many screens and Firebase tasks. Each constructor stores the
 * captured object in target and records its kind in classId. Each callback method then casts
 * target to the type it expects. Only then() branches on classId. onActivityResult, onClick,
 * onRefresh and onFollowClick cast target directly, so they only work on an instance built with
 * the matching constructor; any other instance fails with a ClassCastException. In then(), classId
 * 1 links a credential, classId 3 forwards a task's outcome, and every other id is handled as a
 * remote config activation.
 */
package com.cyrolix.bikeapp.ui.ride

import com.cyrolix.bikeapp.cyclenow.friends.Contact
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.abt.AbtException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.mapbox.geojson.Feature
import com.cyrolix.bikeapp.data.model.track.Stress
import com.cyrolix.bikeapp.ui.achievements.stats.StatsFragment
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragmentMapReadyCallback
import com.cyrolix.bikeapp.ui.main.home.MessageAdapter
import com.cyrolix.bikeapp.ui.map.feature.RideGeoJsonLayer
import com.cyrolix.bikeapp.ui.ride.choice.RouteChoiceAdapter
import com.cyrolix.bikeapp.ui.user.friends.ContactAdapter
import com.cyrolix.bikeapp.ui.user.friends.ContactsActivity
import com.cyrolix.bikeapp.ui.user.profile.MessagesFragment
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.launch
import org.json.JSONException

class RouteChoiceFragmentLambda22 : RouteChoiceAdapter.OnNavigateClickListener, Continuation<Any?, Any?>, SwipeRefreshLayout.OnRefreshListener, RideGeoJsonLayer.OnClickListener, ActivityResultCallback<Any?>, ContactAdapter.OnFollowClickListener, MessageAdapter.PopupHandler {
    /**
     * Constructor mapping: 0 RouteChoiceFragment, 1 AuthCredential, 3 TaskCompletionSource, 4
     * FirebaseRemoteConfig, 5 StatsFragment, 6 RideDetailFragment, 7 ExploreFragment, 8
     * ContactsActivity, 9 MessagesFragment.
     */
    val classId: Int

    // The captured object; its type depends on classId
    val target: Any

    constructor(instance: TaskCompletionSource<*>) {
        classId = 3
        this.target = instance
    }

    constructor(instance: AuthCredential) {
        classId = 1
        this.target = instance
    }

    constructor(instance: FirebaseRemoteConfig) {
        classId = 4
        this.target = instance
    }

    constructor(instance: StatsFragment) {
        classId = 5
        this.target = instance
    }

    constructor(instance: RideDetailFragment) {
        classId = 6
        this.target = instance
    }

    constructor(instance: ExploreFragment) {
        classId = 7
        this.target = instance
    }

    constructor(instance: RouteChoiceFragment) {
        classId = 0
        this.target = instance
    }

    constructor(instance: ContactsActivity) {
        classId = 8
        this.target = instance
    }

    constructor(instance: MessagesFragment) {
        classId = 9
        this.target = instance
    }

    /**
     * The result is read as a Boolean. The map is only requested when it is true and the binding
     * is still non-null, so a result that arrives after the view is gone is ignored.
     */
    override fun onActivityResult(obj: Any?) {
        val fragment = target as ExploreFragment
        val granted = obj as Boolean
        val binding = fragment.binding
        if (granted && binding != null) {
            binding.mapView.getMapAsync(ExploreFragmentMapReadyCallback(fragment))
        }
    }

    /**
     * Shows the stress label of the tapped ride segment in a dialog. Each numbered branch switches
     * on a constant, so stress 1 always yields stress_1_label, and likewise up to 5.
     */
    override fun onClick(list: List<Feature>) {
        var message: String? = null
        val fragment = target as RideDetailFragment
        // Only the first feature carrying a "stress" property counts. An empty list, or one with
        // no such feature, shows nothing.
        val feature = list.firstOrNull { it.hasProperty("stress") }
        if (feature != null) {
            // toInt truncates, so a stress of 3.9 shows the level 3 label. Values outside 1..5,
            // such as 0 or 6, match no branch and leave message null.
            when (feature.getNumberProperty("stress").toInt()) {
                1 -> {
                    val labelRes = when (Stress.L1) {
                        Stress.L1 -> R.string.stress_1_label
                        Stress.L2 -> R.string.stress_2_label
                        Stress.L3 -> R.string.stress_3_label
                        Stress.L4 -> R.string.stress_4_label
                        Stress.L5 -> R.string.stress_5_label
                    }
                    message = fragment.getString(labelRes)
                }
                2 -> {
                    val labelRes = when (Stress.L2) {
                        Stress.L1 -> R.string.stress_1_label
                        Stress.L2 -> R.string.stress_2_label
                        Stress.L3 -> R.string.stress_3_label
                        Stress.L4 -> R.string.stress_4_label
                        Stress.L5 -> R.string.stress_5_label
                    }
                    message = fragment.getString(labelRes)
                }
                3 -> {
                    val labelRes = when (Stress.L3) {
                        Stress.L1 -> R.string.stress_1_label
                        Stress.L2 -> R.string.stress_2_label
                        Stress.L3 -> R.string.stress_3_label
                        Stress.L4 -> R.string.stress_4_label
                        Stress.L5 -> R.string.stress_5_label
                    }
                    message = fragment.getString(labelRes)
                }
                4 -> {
                    val labelRes = when (Stress.L4) {
                        Stress.L1 -> R.string.stress_1_label
                        Stress.L2 -> R.string.stress_2_label
                        Stress.L3 -> R.string.stress_3_label
                        Stress.L4 -> R.string.stress_4_label
                        Stress.L5 -> R.string.stress_5_label
                    }
                    message = fragment.getString(labelRes)
                }
                5 -> {
                    val labelRes = when (Stress.L5) {
                        Stress.L1 -> R.string.stress_1_label
                        Stress.L2 -> R.string.stress_2_label
                        Stress.L3 -> R.string.stress_3_label
                        Stress.L4 -> R.string.stress_4_label
                        Stress.L5 -> R.string.stress_5_label
                    }
                    message = fragment.getString(labelRes)
                }
            }
            if (message != null) {
                MaterialAlertDialogBuilder(fragment.requireContext()).setMessage(message).show()
            }
        }
    }

    /**
     * Used as a Task continuation, so its return value becomes the result of the chained task.
     */
    override fun then(task: Task<Any?>): Any? {
        when (classId) {
            // On success it links the credential to the user from the AuthResult and returns that
            // link task. On failure it returns the incoming task unchanged, so the failure flows
            // on down the chain. A null user throws at the !!.
            1 -> {
                val credential = target as AuthCredential
                return if (task.isSuccessful) {
                    (task.result as AuthResult).user!!.linkWithCredential(credential)
                } else {
                    task
                }
            }
            // Copies the task's outcome into the stored TaskCompletionSource. The trySet calls
            // leave an already completed source unchanged, and the continuation itself yields
            // null.
            3 -> {
                val source = target as TaskCompletionSource<Any?>
                if (task.isSuccessful) {
                    source.trySetResult(task.result)
                } else {
                    // A failed task is expected to carry an exception; a null one throws here.
                    source.trySetException((task.exception)!!)
                }
                return null
            }
            else -> {
                // Runs for classId 4, and for any other id not matched above, where the cast only
                // succeeds for a FirebaseRemoteConfig. On success it clears the fetched configs,
                // both the in-memory cached task and the file on disk, then pushes the activated
                // container's ABT experiments. It returns true on success and false on failure.
                val config = target as FirebaseRemoteConfig
                if (task.isSuccessful) {
                    val fetchedConfigsCache = config.fetchedConfigsCache
                    // Each clear is done while holding the lock of the object it changes, so code
                    // synchronizing on the same cache or storage client never sees it half
                    // updated.
                    synchronized(fetchedConfigsCache) {
                        fetchedConfigsCache.cachedContainerTask = Tasks.forResult(null)
                    }
                    val storageClient = fetchedConfigsCache.storageClient
                    synchronized(storageClient) {
                        storageClient.context.deleteFile(storageClient.fileName)
                    }
                    // A null activated container skips the experiment update, yet the activation
                    // is still reported as true.
                    if (task.result != null) {
                        val abtExperiments = (task.result as ConfigContainer).abtExperiments
                        if (config.firebaseAbt != null) {
                            // Parse errors are logged as errors and ABT failures as warnings;
                            // neither changes the returned true.
                            try {
                                config.firebaseAbt.replaceAllExperiments(FirebaseRemoteConfig.toExperimentInfoMaps(abtExperiments))
                            } catch (e: JSONException) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                            } catch (e2: AbtException) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e2)
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
                    }
                    return true
                }
                return false
            }
        }
    }

    /**
     * Turns the spinner on before starting the sync, so the user sees the refresh begin at once.
     */
    override fun onRefresh() {
        val fragment = target as StatsFragment
        val statsFragmentBinding = fragment.binding
        statsFragmentBinding.swipeRefresh.isRefreshing = true
        fragment.startSync()
    }

    /** Contacts: the follow button follows or unfollows the rider. */
    override fun onFollowClick(contact: Contact) {
        (target as ContactsActivity).follow(contact)
    }
}
