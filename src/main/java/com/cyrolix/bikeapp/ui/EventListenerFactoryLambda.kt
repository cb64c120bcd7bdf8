/*
 * A single class implements several listener interfaces, and each instance serves one owner
 * screen. Each secondary constructor records the owner type as the number kind and keeps the owner
 * in target. Every callback casts target to the owner it expects, so an instance must be
 * registered only for the callbacks that match its owner, or the cast throws ClassCastException.
 * Both fields are fixed at construction. Only onActivityResult reads kind, and it compares it only
 * with 6.
 */
package com.cyrolix.bikeapp.ui

import com.cyrolix.bikeapp.cyclenow.friends.Contact
import android.app.Activity
import android.content.IntentSender
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.mapbox.geojson.Feature
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.main.MainMenu
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.feed.UserFragment
import com.cyrolix.bikeapp.ui.main.me.MeFragment
import com.cyrolix.bikeapp.ui.map.feature.RideGeoJsonLayer
import com.cyrolix.bikeapp.ui.preferences.SettingsFragment
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragment
import com.cyrolix.bikeapp.ui.ride.SettingsResolutionOrSocialSignInFailureListener
import com.cyrolix.bikeapp.ui.ride.LocationOrEmailSignInSuccessListener
import com.cyrolix.bikeapp.ui.user.friends.ContactAdapter
import com.cyrolix.bikeapp.ui.user.friends.ContactsActivity
import com.cyrolix.bikeapp.ui.utils.GoogleServicesUtils
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.launch
import timber.log.Timber

// Shared callback object; [kind] tells which owner [target] holds.
class EventListenerFactoryLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : Toolbar.OnMenuItemClickListener, RideGeoJsonLayer.OnClickListener, ActivityResultCallback<Any?>, SwipeRefreshLayout.OnRefreshListener, TabLayoutMediator.TabConfigurationStrategy, Preference.OnPreferenceChangeListener, ContactAdapter.OnInviteClickListener {

    /**
     * Only kind 6 changes the behaviour of onActivityResult, and every other value falls through
     * to its RouteChoiceFragment branch.
     */
    constructor(target: RideDetailFragment) : this(5, target)
    constructor(target: MainMenu) : this(4, target)
    constructor(target: ExploreFragment) : this(6, target)
    constructor(target: UserFragment) : this(7, target)
    constructor(target: MeFragment) : this(8, target)
    constructor(target: SettingsFragment) : this(9, target)
    constructor(target: RouteChoiceFragment) : this(10, target)
    constructor(target: ContactsActivity) : this(11, target)

    /**
     * The result type depends on the owner: an ActivityResult for ExploreFragment, and a Boolean
     * permission grant for RouteChoiceFragment.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            6 -> {
                val fragment = target as ExploreFragment
                val activityResult = result as ActivityResult
                // With RESULT_OK, the fine location permission request is started through the
                // fragment's launcher.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    fragment.centerCameraToLocationLauncher.launch("android.permission.ACCESS_FINE_LOCATION", null)
                } else {
                    val extras = activityResult.data?.extras
                    // Any other result is only inspected for a SendIntentException stored in its
                    // extras, which is logged as a warning; otherwise it is ignored.
                    val serializable = extras?.getSerializable("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION")
                    if (serializable is IntentSender.SendIntentException) {
                        Timber.w(serializable)
                    }
                }
            }

            else -> {
                // This branch covers every kind other than 6, so the target must be a
                // RouteChoiceFragment.
                val fragment = target as RouteChoiceFragment
                val isGranted = result as Boolean
                if (isGranted) {
                    val activity = fragment.activity
                    // A fragment that is not attached to an activity skips the settings check and
                    // does nothing else.
                    if (activity != null) {
                        // The location settings check runs only after permission is granted, and
                        // its success and failure listeners are scoped to the activity.
                        val task = fragment.settingsClient.checkLocationSettings(GoogleServicesUtils.createGPSSettingsRequest())
                        task.addOnSuccessListener(activity, LocationOrEmailSignInSuccessListener(fragment))
                        task.addOnFailureListener(activity, SettingsResolutionOrSocialSignInFailureListener(fragment))
                    }
                } else {
                    // When the permission is denied, navigation is requested in the view's
                    // lifecycle scope, which needs the fragment's view to exist.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.onNavigationRequest()
                    }
                }
            }
        }
    }

    override fun onClick(features: List<Feature>) {
        val fragment = target as RideDetailFragment
        // Only the first feature with a speed property is used, and an empty list or a list with
        // no match shows no dialog.
        val feature = features.firstOrNull { it.hasProperty("speed") }
        if (feature != null) {
            val speed = feature.getNumberProperty("speed").toFloat()
            // The formatter returns a pair that is split into the number and its unit, then filled
            // into the value_and_unit string.
            val (value, unit) = fragment.distanceFormatter.speedAndUnit(speed)
            MaterialAlertDialogBuilder(fragment.requireContext())
                .setMessage(
                    fragment.getString(
                        R.string.value_and_unit,
                        value,
                        unit
                    )
                )
                .show()
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = target as MeFragment
        // Throws if the adapter has not been initialized yet
        fragment.meAdapter
        val context = fragment.requireContext()
        // Position 1 shows the stats title, 2 the profile title, and 0 or any other position the
        // rides title.
        tab.text = when (position) {
            1 -> context.getString(R.string.stats_tab)
            2 -> context.getString(R.string.my_profile)
            else -> context.getString(R.string.rides_tab)
        }
    }

    /**
     * Returns whatever the menu's own item handler reports as handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean = (target as MainMenu).onOptionsItemSelected(item)

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // Any value other than Boolean true, including false or null, resets the battery saver
        // warning flag, and returning true always accepts the change.
        if (newValue != true) {
            (target as SettingsFragment).ridePreferences.setBatterySaverWarningShown(false)
        }
        return true
    }

    /**
     * A swipe-to-refresh gesture reloads the user screen through its refresh method.
     */
    override fun onRefresh() {
        (target as UserFragment).refresh()
    }

    /** Contacts: the invite button invites the contact by e-mail. */
    override fun onInviteClick(contact: Contact) {
        (target as ContactsActivity).invite(contact)
    }
}
