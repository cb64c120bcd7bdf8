/*
 * Sends framework callbacks from several screens into one class: activity results, permission
 * results, menu clicks, list actions, preference changes and swipe refreshes. The constructor used
 * stores the screen in target and fixes a numeric classId. Each callback casts target back to the
 * screen it expects and works on that screen's view model, location client or fragment manager.
 * onActivityResult and onMenuItemClick branch on classId, while the other callbacks cast target
 * directly. An instance therefore has to be registered only for callbacks that fit the screen it
 * was built with.
 */
package com.cyrolix.bikeapp.ui.ride

import com.cyrolix.bikeapp.cyclenow.friends.Contact
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Looper
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.livedata.update
import com.cyrolix.bikeapp.ui.intro.slides.LocationSlide
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragmentFailureListener
import com.cyrolix.bikeapp.ui.main.feed.post.FeedPostDetailFragment
import com.cyrolix.bikeapp.ui.main.feed.post.reportPostAndShowResult
import com.cyrolix.bikeapp.ui.map.view.MapObjectDetailDialog
import com.cyrolix.bikeapp.ui.map.view.MapObjectDetailDialogDismissListener
import com.cyrolix.bikeapp.ui.map.view.MapObjectDetailDialogObjectNameListener
import com.cyrolix.bikeapp.ui.map.view.reportSpam
import com.cyrolix.bikeapp.ui.places.AllPlacesFragment
import com.cyrolix.bikeapp.ui.places.PlaceChooserAdapter
import com.cyrolix.bikeapp.ui.places.PlaceChooserFragment
import com.cyrolix.bikeapp.ui.preferences.SettingsFragment
import com.cyrolix.bikeapp.ui.ride.dimming.NotificationService
import com.cyrolix.bikeapp.ui.user.friends.ContactAdapter
import com.cyrolix.bikeapp.ui.user.friends.ContactsActivity
import com.cyrolix.bikeapp.ui.user.trips.TripsTabFragment
import com.cyrolix.bikeapp.ui.user.trips.TripsViewModel
import com.cyrolix.bikeapp.ui.utils.GoogleServicesUtils
import com.cyrolix.bikeapp.ui.utils.ProfileUtilsOnClickListener0
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.launch
import timber.log.Timber

class MergedScreenCallbacks : ActivityResultCallback<Any?>, Toolbar.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener, PlaceChooserAdapter.OnMoreListener, Preference.OnPreferenceChangeListener, ContactAdapter.OnContactClickListener, SwipeRefreshLayout.OnRefreshListener {

    // Selects which of the merged callbacks this instance stands for
    val classId: Int
    /**
     * The screen this instance acts on. Its runtime type has to match classId, because every
     * callback casts it with a plain cast that throws on a mismatch.
     */
    val target: Any

    constructor(slide: LocationSlide) {
        classId = 2
        target = slide
    }

    constructor(fragment: ExploreFragment) {
        classId = 3
        target = fragment
    }

    constructor(fragment: FeedPostDetailFragment) {
        classId = 4
        target = fragment
    }

    constructor(dialog: MapObjectDetailDialog) {
        classId = 5
        target = dialog
    }

    constructor(placeChooserFragment: PlaceChooserFragment) {
        classId = 6
        target = placeChooserFragment
    }

    constructor(fragment: SettingsFragment) {
        classId = 7
        target = fragment
    }

    /**
     * NavigationFragment takes id 0, which onActivityResult handles as the result of the
     * text-to-speech voice data check.
     */
    constructor(navigationFragment: NavigationFragment) {
        classId = 0
        target = navigationFragment
    }

    constructor(fragment: RouteChoiceFragment) {
        classId = 8
        target = fragment
    }

    constructor(activity: ContactsActivity) {
        classId = 9
        target = activity
    }

    constructor(fragment: TripsTabFragment) {
        classId = 10
        target = fragment
    }

    /**
     * result is an ActivityResult for the navigation and route-choice screens and a Boolean
     * permission grant for the location slide and explore screen, so how it is cast depends on
     * classId.
     */
    override fun onActivityResult(result: Any?) {
        when (classId) {
            0 -> {
                val fragment = target as NavigationFragment
                val activityResult = result as ActivityResult
                // throws if the speech setup has not been initialized yet
                fragment.speechSetup
                val context = fragment.requireContext()
                val resultCode = activityResult.resultCode
                val intent = activityResult.data
                Timber.v("TTS intent data %s", intent?.extras)
                // 1 is TextToSpeech.Engine.CHECK_VOICE_DATA_PASS
                if (resultCode != 1) {
                    // If no activity handles the install action, ActivityNotFoundException is
                    // logged and the check ends there.
                    try {
                        Timber.d("Requesting TTS data install")
                        context.startActivity(Intent("android.speech.tts.engine.INSTALL_TTS_DATA"))
                    } catch (e: ActivityNotFoundException) {
                        Timber.w(e)
                    }
                }
            }
            2 -> {
                val slide = target as LocationSlide
                val isGranted = result as Boolean
                // Once granted, the intro finishes after the last-location lookup completes,
                // whether it succeeds, fails or throws SecurityException, so a lookup error cannot
                // leave the intro open.
                if (isGranted) {
                    try {
                        val lastLocation = slide.locationClient.lastLocation
                        // The success listener is scoped to the activity, so the Tasks API drops
                        // it if the activity stops first. The failure listener runs on the main
                        // thread without that scope.
                        lastLocation.addOnSuccessListener(slide.requireActivity()) { slide.viewModel.finishIntro() }
                        lastLocation.addOnFailureListener(TaskExecutors.MAIN_THREAD) { e -> Timber.w(e); slide.viewModel.finishIntro() }
                    } catch (e: SecurityException) {
                        Timber.w(e, "Permission not granted")
                        slide.viewModel.finishIntro()
                    }
                } else if (slide.tryAgain) {
                    slide.tryAgain = false
                    slide.oneMoreTryDialog()
                }
            }
            3 -> {
                val fragment = target as ExploreFragment
                val isGranted = result as Boolean
                if (isGranted) {
                    val activity = fragment.activity
                    // With no attached activity nothing is requested, since the success listener
                    // needs an activity to scope it.
                    if (activity != null) {
                        try {
                            val lastLocation = fragment.locationClient.lastLocation
                            lastLocation.addOnSuccessListener(activity, LocationOrEmailSignInSuccessListener(fragment))
                            lastLocation.addOnFailureListener(TaskExecutors.MAIN_THREAD, ExploreFragmentFailureListener)
                            // Besides the one-off last location, continuous updates start with the
                            // centering request and the fragment's centering callback, delivered
                            // on the looper of the calling thread.
                            fragment.locationClient.requestLocationUpdates(GoogleServicesUtils.createCenterRequest(), fragment.centeringCallback, Looper.myLooper())
                        } catch (e: SecurityException) {
                            Timber.w(e, "Permission not granted")
                        }
                    }
                }
            }
            else -> {
                val fragment = target as RouteChoiceFragment
                val activityResult = result as ActivityResult
                // -1 is Activity.RESULT_OK
                if (activityResult.resultCode == -1) {
                    fragment.onNavigationRequest()
                } else {
                    // A failed intent-sender launch can carry a SendIntentException in the result
                    // extras under this key. It is only logged, and the settings check below runs
                    // anyway.
                    val serializable = activityResult.data?.extras?.getSerializable("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION")
                    val exception = serializable as? IntentSender.SendIntentException
                    if (exception != null) {
                        Timber.w(exception)
                    }
                    val activity = fragment.activity
                    if (activity != null) {
                        // Location settings are checked again with the current-state request. Both
                        // outcomes go to listeners that receive the fragment, scoped to its
                        // activity.
                        val task = fragment.settingsClient.checkLocationSettings(GoogleServicesUtils.createCurrentStateRequest())
                        task.addOnSuccessListener(activity, LocationOrEmailSignInSuccessListener(fragment))
                        task.addOnFailureListener(activity, NoGpsOrEmailSignInFailureListener(fragment))
                    }
                }
            }
        }
    }

    /**
     * The feed post screen (id 4) handles only the report item. Every other id falls through to
     * the map object dialog branch, which requires a non-null menuItem.
     */
    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        return when (classId) {
            4 -> {
                val fragment = target as FeedPostDetailFragment
                if (menuItem?.itemId == R.id.action_report) {
                    // Reporting suspends, so it runs in the fragment's lifecycle scope and is
                    // cancelled if the fragment is destroyed.
                    fragment.lifecycleScope.launch { fragment.reportPostAndShowResult() }
                    true
                } else {
                    false
                }
            }
            else -> {
                val dialog = target as MapObjectDetailDialog
                val itemId = menuItem!!.itemId
                if (itemId != R.id.action_delete) {
                    if (itemId != R.id.action_report) {
                        false
                    } else {
                        val value = dialog.detailsViewModel.objectDetail.value
                        // A report needs a loaded Success detail with an id. The item still counts
                        // as handled (true) when the report is skipped.
                        if (value is Success && value.data.id != null) {
                            dialog.lifecycleScope.launch { dialog.reportSpam(value) }
                        }
                        true
                    }
                } else {
                    // Deleting asks for confirmation first. The message names the object, or uses
                    // the placeholder string when no detail is loaded.
                    val name = dialog.detailsViewModel.objectDetail.value?.data?.name
                        ?: dialog.getString(R.string.delete_map_object_placeholder)
                    val materialAlertDialogBuilder = MaterialAlertDialogBuilder(dialog.requireContext())
                    materialAlertDialogBuilder.setMessage(dialog.getString(R.string.delete_map_object_message, name))
                    // Only the positive button acts on the name. The neutral button uses the
                    // shared dismiss listener.
                    materialAlertDialogBuilder.setPositiveButton(R.string.delete, MapObjectDetailDialogObjectNameListener(dialog, name))
                        .setNeutralButton(R.string.cancel, MapObjectDetailDialogDismissListener.INSTANCE).show()
                    true
                }
            }
        }
    }

    /**
     * Puts the full places list in R.id.container in place of the chooser. Adding the transaction
     * to the back stack lets Back return to the chooser.
     */
    override fun onMoreClick() {
        val fragment = target as PlaceChooserFragment
        val transaction = fragment.parentFragmentManager.beginTransaction()
        transaction.replace(R.id.container, AllPlacesFragment.newInstance(true), null)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val fragment = target as SettingsFragment
        // Only a true value triggers the checks below. false or a non-Boolean value is simply
        // accepted.
        if ((newValue as? Boolean) == true) {
            val key = fragment.getString(R.string.pref_battery_saver_display_info_key)
            // The display-info checkbox must exist in this preference screen, or the non-null
            // assertion throws.
            val displayInfoPreference = fragment.findPreference<CheckBoxPreference>(key)!!
            // When the display-info box is unchecked, the stored warning-shown flag is reset to
            // false.
            if (!displayInfoPreference.isChecked) {
                fragment.ridePreferences.setBatterySaverWarningShown(false)
            }
            val permissionMissing: Boolean
            // From API 27 the notification manager reports directly whether this app's listener
            // component has access, and a missing manager counts as no access. Older versions
            // check whether the package is among the enabled listener packages.
            if (Build.VERSION.SDK_INT >= 27) {
                val manager = fragment.activity?.getSystemService("notification") as? NotificationManager
                val componentListener = NotificationService.getComponentListener(fragment.requireContext())
                permissionMissing = manager == null || !manager.isNotificationListenerAccessGranted(componentListener)
            } else {
                permissionMissing = !NotificationManagerCompat.getEnabledListenerPackages(fragment.requireContext())
                    .contains(fragment.requireContext().packageName)
            }
            // Without access, a dialog explains the need. Its positive button hands the fragment
            // to ProfileUtilsOnClickListener0, and Cancel only closes the dialog.
            if (permissionMissing) {
                val materialAlertDialogBuilder = MaterialAlertDialogBuilder(fragment.requireContext())
                materialAlertDialogBuilder.setMessage(R.string.battery_saver_permission_message)
                materialAlertDialogBuilder.setPositiveButton(R.string.battery_saver_permission_action, ProfileUtilsOnClickListener0(fragment))
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        }
        // Always returning true means the new value is stored even while listener access is still
        // missing.
        return true
    }

    /**
     * Pull-to-refresh first feeds the stored last location into the filter and then forces a
     * reload. This order makes the reload run with the updated location filter.
     */
    override fun onRefresh() {
        val fragment = target as TripsTabFragment
        val viewModel = fragment.viewModel
        val lastLocation = viewModel.locationPreferences.lastLocation
        viewModel.filter.update(TripsViewModel.LocationUpdate(lastLocation))
        viewModel.forceRefresh()
    }

    /** Contacts: a rider's row opens their profile. */
    override fun onContactClick(contact: Contact) {
        (target as ContactsActivity).openContact(contact)
    }
}
