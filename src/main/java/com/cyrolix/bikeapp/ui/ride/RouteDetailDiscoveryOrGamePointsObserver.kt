/*
 * Observes two LiveData sources of RouteChoiceFragment, selected by classId. With classId 0 the
 * value is the route detail button view. If the fragment is attached and the repository still
 * wants the route detail discovery, it records that the prompt was shown, shows a tap target on
 * the button and clears the button LiveData. Otherwise, if the route detail screen has never been
 * viewed, it shows a balloon hint above the button. Any other classId takes a Resource of game
 * points and updates the route choice adapter.
 */
package com.cyrolix.bikeapp.ui.ride

import android.view.View
import androidx.lifecycle.Observer
import com.skydoves.balloon.ArrowOrientation
import com.cyrolix.bikeapp.data.repository.FeatureDiscoveryRepository
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.pojos.CallStatus
import com.cyrolix.bikeapp.ui.lifecycle.Resource
import com.cyrolix.bikeapp.utils.FeatureDiscoveryUtils
import com.cyrolix.ucdublin.R

class RouteDetailDiscoveryOrGamePointsObserver(val fragment: RouteChoiceFragment, val classId: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (classId) {
            0 -> {
                val view = value as View?
                if (view != null && fragment.isAdded) {
                    if (fragment.featureDiscoveryRepository.shouldShowPlusRouteDetailDiscovery()) {
                        // The flag is cleared before the tap target is shown, so a later emission
                        // does not show the prompt a second time.
                        fragment.featureDiscoveryRepository.preferences.preferences.edit().putBoolean("ROUTE_DETAIL_TO_SHOW", false).apply()
                        fragment.tapTargetView = FeatureDiscoveryUtils.showTapTargetAndLog(AnalyticsProperties.Targets.RouteDetail, fragment.requireActivity(), view, R.string.feature_discovery_route_detail_title, R.string.feature_discovery_route_detail_description, RouteChoiceFragmentRouteDetailDiscoveryListener(fragment, view), false)
                        // Posting null means the next delivery hits the null check and shows
                        // nothing.
                        fragment.routeChoiceAdapter.detailButtonView.postValue(null)
                    } else {
                        val featureDiscoveryRepository: FeatureDiscoveryRepository = fragment.featureDiscoveryRepository
                        if (featureDiscoveryRepository.preferences.routeDetailViewCount == 0 && !featureDiscoveryRepository.shouldShowPlusRouteDetailDiscovery()) {
                            // The balloon is tied to the view lifecycle owner, not the fragment's
                            // own lifecycle.
                            FeatureDiscoveryUtils.createBalloon(fragment.requireContext(), R.string.feature_discovery_route_detail_title, fragment.viewLifecycleOwner, ArrowOrientation.BOTTOM).showAlignTop(view)
                        }
                    }
                }
            }
            else -> {
                val resource = value as Resource<*>?
                if (resource != null) {
                    // ERROR clears the game points, and SUCCESS hands over the loaded list, which
                    // may be null. Any other status leaves the adapter untouched.
                    if (resource.status == CallStatus.ERROR) {
                        fragment.routeChoiceAdapter.setGamePoints(null)
                    }
                    if (resource.status == CallStatus.SUCCESS) {
                        fragment.routeChoiceAdapter.setGamePoints(resource.data as List<Nothing>?)
                    }
                }
            }
        }
    }
}
