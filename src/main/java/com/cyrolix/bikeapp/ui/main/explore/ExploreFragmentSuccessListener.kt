/*
 * A success callback whose behaviour is chosen by classId, and the success result object is
 * ignored either way. A classId of 0 launches the fine-location permission request through
 * centerCameraToLocationLauncher. Any other value finishes setting up the explore screen. That
 * setup hides the plus ad, observes the selected active or upcoming challenge and reloads
 * challenges. It also copies paywall and login-reminder intervals from remote config into their
 * preferences.
 */
package com.cyrolix.bikeapp.ui.main.explore

import com.google.android.gms.tasks.OnSuccessListener
import com.cyrolix.bikeapp.data.config.RemoteConfigManager
import com.cyrolix.bikeapp.preferences.LoginReminderPreferences
import com.cyrolix.bikeapp.preferences.PaywallPreferences

class ExploreFragmentSuccessListener(
    private val fragment: ExploreFragment,
    private val classId: Int
) : OnSuccessListener<Any?>
{
    override fun onSuccess(obj: Any?) {
        // classId selects which of the two listeners this instance acts as
        when (classId) {
            0 ->
            {
                // The launch happens only while the fragment is attached to an activity; otherwise
                // the success is dropped.
                if (fragment.getActivity() != null) {
                    fragment.centerCameraToLocationLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
                    return
                } else return
            }
            else ->
            {
                // Both checks are needed: isAdded alone does not ensure that a binding exists, and
                // getViewLifecycleOwner below throws when there is no view.
                if (fragment.isAdded() && fragment.binding != null) {
                    // 8 is View.GONE, so the ad is hidden and takes no layout space.
                    fragment.binding!!.plusAd.visibility = 8
                    fragment.challengesViewModel.selectedActiveOrUpcomingChallenge.observe(fragment.getViewLifecycleOwner(), ExploreFragmentChallengeObserver(fragment, 0))
                    fragment.challengesViewModel.reloadChallengesResource(false, true)
                    val paywallPreferences: PaywallPreferences = fragment.paywallPreferences
                    val remoteConfigManager = RemoteConfigManager
                    // Each remote-config long is narrowed with toInt, which keeps only the low 32
                    // bits when the value is outside the Int range.
                    val trackingInterval = remoteConfigManager.getRemoteConfig().getLong("paywall_tracking_interval").toInt()
                    val trackingIntervalFirst = remoteConfigManager.getRemoteConfig().getLong("paywall_tracking_interval_first").toInt()
                    // Each value is written with its own edit and apply, so the writes are saved
                    // asynchronously.
                    paywallPreferences.preferences.edit().putInt("TRACKING_INTERVAL", trackingInterval).apply()
                    paywallPreferences.preferences.edit().putInt("TRACKING_INTERVAL_FIRST", trackingIntervalFirst).apply()

                    val planningInterval = remoteConfigManager.getRemoteConfig().getLong("paywall_planning_interval").toInt()
                    val planningIntervalFirst = remoteConfigManager.getRemoteConfig().getLong("paywall_planning_interval_first").toInt()
                    paywallPreferences.preferences.edit().putInt("PLANNING_INTERVAL", planningInterval).apply()
                    paywallPreferences.preferences.edit().putInt("PLANNING_INTERVAL_FIRST", planningIntervalFirst).apply()

                    val loginReminderPreferences: LoginReminderPreferences = fragment.loginReminderPreferences
                    val loginReminderInterval = remoteConfigManager.getRemoteConfig().getLong("login_reminder_tracking_interval").toInt()
                    // The login reminder stores its interval under the same TRACKING_INTERVAL key
                    // name, but through loginReminderPreferences rather than paywallPreferences.
                    loginReminderPreferences.preferences.edit().putInt("TRACKING_INTERVAL", loginReminderInterval).apply()
                } else return
            }
        }
    }
}
