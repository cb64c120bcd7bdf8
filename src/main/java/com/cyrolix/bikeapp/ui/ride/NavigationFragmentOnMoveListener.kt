/*
 * Puts the navigation camera into FREE mode at every step of a map drag, so a manual pan overrides
 * the current camera mode. The drag's begin and end events are ignored.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel

class NavigationFragmentOnMoveListener(val fragment: NavigationFragment) : MapboxMap.OnMoveListener {

    override fun onMove(moveGestureDetector: MoveGestureDetector) {
        fragment.viewModel.setCameraMode(NavigationViewModel.CameraMode.FREE)
    }

    override fun onMoveBegin(moveGestureDetector: MoveGestureDetector) {
    }

    override fun onMoveEnd(moveGestureDetector: MoveGestureDetector) {
    }
}
