/*
 * Applies one of two updates once the map is ready, chosen by constructor. For route choice it
 * adds layers for a plan order to the current style; for explore it applies the system bar insets
 * to the map. The fragment and argument are stored untyped and cast back according to classId.
 */
package com.cyrolix.bikeapp.ui.ride

import androidx.core.view.WindowInsetsCompat
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment

class PlanLayersOrInsetsMapCallback private constructor(
    private val classId: Int,
    private val fragment: Any,
    private val arg: Any,
) : OnMapReadyCallback {

    constructor(fragment: RouteChoiceFragment, it: PlanOrder) : this(0, fragment, it)

    constructor(fragment: ExploreFragment, it: WindowInsetsCompat) : this(1, fragment, it)

    override fun onMapReady(map: MapboxMap) {
        when (classId) {
            0 -> {
                val fragment = fragment as RouteChoiceFragment
                val it = arg as PlanOrder
                // getStyle passes the style to ResponseLayersOrStressColoringStyleCallback once it
                // has loaded.
                map.getStyle(ResponseLayersOrStressColoringStyleCallback(fragment, it, 0))
            }

            else -> {
                val fragment = fragment as ExploreFragment
                val insets = arg as WindowInsetsCompat
                // Requires the explore binding to be set; only the system bar part of the window
                // insets is used.
                fragment.applyMapInset(
                    fragment.binding!!.mapView.context,
                    map,
                    insets.getInsets(WindowInsetsCompat.Type.systemBars()),
                )
            }
        }
    }
}
