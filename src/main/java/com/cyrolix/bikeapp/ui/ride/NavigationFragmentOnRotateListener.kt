/*
 * Puts the navigation camera into FREE mode at every step of a map rotation gesture, so turning
 * the map by hand overrides the current camera mode. The gesture's begin and end events are
 * ignored.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel

class NavigationFragmentOnRotateListener(val fragment: NavigationFragment) : MapboxMap.OnRotateListener {

    override fun onRotate(rotateGestureDetector: RotateGestureDetector) {
        fragment.viewModel.setCameraMode(NavigationViewModel.CameraMode.FREE)
    }

    override fun onRotateBegin(rotateGestureDetector: RotateGestureDetector) {
    }

    override fun onRotateEnd(rotateGestureDetector: RotateGestureDetector) {
    }
}
