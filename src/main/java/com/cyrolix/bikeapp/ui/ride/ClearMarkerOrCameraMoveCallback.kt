/*
 * Reacts to a ready map in one of two ways, picked by which public constructor built the callback.
 * For a NavigationFragment it requests the map's style with a NavigationStyleLoader34. For an
 * ExploreFragment it reads the camera position and, if the camera has moved, stores the new
 * position, reschedules the fragment's mapPositionHandler and pushes a LocationZoom to the view
 * model. It then refreshes the debug zoom label.
 */
package com.cyrolix.bikeapp.ui.ride

import android.view.View
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.ui.main.MapLayerViewModel
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import java.util.Locale

/**
 * classId and target are always set together by the public constructors, and onMapReady casts
 * target according to classId.
 */
class ClearMarkerOrCameraMoveCallback private constructor(
    private val classId: Int,
    private val target: Any
) : OnMapReadyCallback {
    constructor(fragment: NavigationFragment) : this(
        0,
        fragment
    )

    constructor(fragment: ExploreFragment) : this(
        1,
        fragment
    )

    override fun onMapReady(mapboxMap: MapboxMap) {
        // Any id other than 0 takes the explore branch.
        when (this.classId) {
            0 -> mapboxMap.getStyle(
                NavigationStyleLoader34(
                    target as NavigationFragment
                )
            )
            else -> {
                val fragment = this.target as ExploreFragment
                val cameraPosition = mapboxMap.cameraPosition
                // A camera with no target, or one equal to the stored position, skips the update,
                // but the debug label below is still refreshed.
                if (cameraPosition.target != null && fragment.position != cameraPosition) {
                    fragment.position = cameraPosition
                    // Removing before posting debounces: moves less than 1000 ms apart keep
                    // pushing the run back, so it runs once, 1000 ms after the last change.
                    fragment.saveMapPositionHandler.removeCallbacks(fragment.mapPositionHandler)
                    fragment.saveMapPositionHandler.postDelayed(
                        fragment.mapPositionHandler,
                        1000
                    )
                    // The camera's target and zoom also pick the bike-sharing stations to show.
                    fragment.mapLayerViewModel.bikeSharingInput.value = MapLayerViewModel.LocationZoom(
                        SimpleLocation(cameraPosition.target.latitude, cameraPosition.target.longitude),
                        cameraPosition.zoom
                    )
                }
                if (fragment.binding!!.debugZoomLevel.visibility == View.VISIBLE) {
                    // Locale.ROOT keeps a dot as the decimal separator, so zoom 14.256 shows as
                    // "14.26".
                    fragment.binding!!.debugZoomLevel.text =
                        String.format(Locale.ROOT, "%.2f", cameraPosition.zoom)
                }
            }
        }
    }
}
