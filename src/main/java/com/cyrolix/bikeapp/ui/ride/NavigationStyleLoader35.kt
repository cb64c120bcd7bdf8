/*
 * When the style loads, passes the route map manager a response source built from an empty plan
 * list tagged cleaningResponse.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.mapboxsdk.maps.Style
import com.cyrolix.bikeapp.api.backend.WrappedPlans

class NavigationStyleLoader35(
    private val navigationFragment: NavigationFragment,
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        navigationFragment.routeMapManager.addResponseSource(
            style,
            WrappedPlans(emptyList(), "cleaningResponse")
        )
    }
}
