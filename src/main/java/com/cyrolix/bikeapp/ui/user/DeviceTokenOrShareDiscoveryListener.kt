/*
 * Handles the success value of a Play services task for one of two targets, chosen by classId,
 * which the public constructors set to 0 for a LoginFlow and 1 for a RouteDetailsFragment. The
 * LoginFlow branch treats the value as a device token string and uploads it through the flow's
 * cycleNowWork. The fragment branch uses shared preferences to decide whether to show the
 * route-share tap target. When it shows it, it first resets the view counter and raises the stored
 * discovery count.
 */
package com.cyrolix.bikeapp.ui.user

import com.google.android.gms.tasks.OnSuccessListener
import com.cyrolix.bikeapp.data.config.RemoteConfigManager
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ui.ride.RouteDetailsFragment
import com.cyrolix.bikeapp.utils.FeatureDiscoveryUtils
import com.cyrolix.ucdublin.R

class DeviceTokenOrShareDiscoveryListener private constructor(
    val classId: Int,
    val target: Any,
) : OnSuccessListener<Any?> {

    override fun onSuccess(obj: Any?) {
        when (classId) {
            0 -> {
                val flow = target as LoginFlow
                val s = obj as String
                val cycleNowWork = flow.cycleNowWork
                cycleNowWork.uploadDeviceToken(s)
            }

            else -> {
                val fragment = target as RouteDetailsFragment
                val b = obj as Boolean
                val featureDiscoveryRepository = fragment.featureDiscoveryRepository
                val l = featureDiscoveryRepository.preferences.routeDetailViewCount
                val preferences = featureDiscoveryRepository.preferences.preferences
                var i = 0
                // l1 is the stored number of times the hint was shown, plus one, so each showing
                // raises the bar for the next.
                val l1 = (preferences.getInt("ROUTE_SHARE_DISCOVERY_COUNT", 0) + 1).toLong()
                // With a remote interval of 5, the first showing needs 5 views. The view count
                // then restarts at 0 and 10 more are needed, then 15, so the gaps grow linearly.
                if (
                    l >= RemoteConfigManager.getRemoteConfig().getLong("route_share_discovery_interval") * l1
                ) {
                    val featureDiscoveryPreferences = featureDiscoveryRepository.preferences
                    featureDiscoveryPreferences.routeDetailViewCount = 0
                    val preferences2 = featureDiscoveryRepository.preferences
                    val i1 =
                        preferences2.preferences.getInt("ROUTE_SHARE_DISCOVERY_COUNT", 0) + 1
                    // apply writes the new count asynchronously, so the next check in this process
                    // already sees it through the preferences object.
                    preferences2.preferences.edit().putInt("ROUTE_SHARE_DISCOVERY_COUNT", i1)
                        .apply()
                    i = 1
                }
                if (i != 0) {
                    fragment.tapTargetView = FeatureDiscoveryUtils.showTapTargetAndLog(
                        AnalyticsProperties.Targets.RouteShare,
                        fragment.requireActivity(),
                        fragment.binding.share,
                        R.string.feature_discovery_route_share_title,
                        R.string.feature_discovery_route_share_description,
                        fragment.TargetClickListener(),
                        true
                    )
                }
            }
        }
    }

    constructor(fragment: RouteDetailsFragment) : this(1, fragment)

    constructor(flow: LoginFlow) : this(0, flow)
}
