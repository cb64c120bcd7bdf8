/*
 * On each camera move, if the fragment still has a binding, this requests the map asynchronously
 * and hands it to ClearMarkerOrCameraMoveCallback; otherwise the move is ignored.
 */
package com.cyrolix.bikeapp.ui.main.explore

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.cyrolix.bikeapp.ui.ride.ClearMarkerOrCameraMoveCallback

class ExploreFragmentCameraMoveListener(
    private val exploreFragment: ExploreFragment
) : MapboxMap.OnCameraMoveListener {
    override fun onCameraMove() {
        exploreFragment.binding?.let {
            it.mapView.getMapAsync(ClearMarkerOrCameraMoveCallback(exploreFragment))
        }
    }
}
