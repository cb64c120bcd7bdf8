/*
 * Runs after a map style loads, in one of two roles fixed by the public constructor that built it.
 * Built with a coloring mode, a fragment and a plan, it recolours the plan's route line and sets
 * its peek style through the fragment's route map manager. Built with an explore fragment, a
 * context and a map, it registers marker images and installs a new symbol manager on the explore
 * fragment.
 */
package com.cyrolix.bikeapp.ui.ride

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.map.feature.LineColoring
import com.cyrolix.bikeapp.ui.map.feature.MarkerIcons
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel
import com.cyrolix.ucdublin.R

/**
 * The three slots are untyped, and the casts in onStyleLoaded hold only because each public
 * constructor pairs its classId with its own argument order.
 */
class NavigationStyleLoader33 private constructor(
    private val classId: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any,
) : Style.OnStyleLoaded {

    constructor(
        coloringMode: NavigationViewModel.ColoringMode,
        navigationFragment: NavigationFragment,
        plan: PlanOrder,
    ) : this(0, coloringMode, navigationFragment, plan)

    constructor(
        exploreFragment: ExploreFragment,
        context: Context,
        mapboxMap: MapboxMap,
    ) : this(1, exploreFragment, context, mapboxMap)

    override fun onStyleLoaded(style: Style) {
        when (classId) {
            0 -> {
                val coloringMode = first as NavigationViewModel.ColoringMode
                val navigationFragment = second as NavigationFragment
                val plan = third as PlanOrder
                // Dispatches on the coloring mode's declaration order
                when (coloringMode.ordinal) {
                    // Ordinals 0 and 1 both pass null for the line coloring and differ only in the
                    // peek flag; 1 is the only case that passes true. Ordinals 2 to 4 select
                    // stress, surface and slope coloring. An ordinal above 4 leaves the style
                    // unchanged.
                    0 -> {
                        navigationFragment.routeMapManager.switchColorMode(
                            style, plan, null
                        )
                        navigationFragment.routeMapManager.setPeekStyle(style, plan, false)
                    }

                    1 -> {
                        navigationFragment.routeMapManager.switchColorMode(
                            style, plan, null
                        )
                        navigationFragment.routeMapManager.setPeekStyle(style, plan, true)
                    }

                    2 -> {
                        navigationFragment.routeMapManager.switchColorMode(
                            style, plan, LineColoring.STRESS
                        )
                        navigationFragment.routeMapManager.setPeekStyle(style, plan, false)
                    }

                    3 -> {
                        navigationFragment.routeMapManager.switchColorMode(
                            style, plan, LineColoring.SURFACE
                        )
                        navigationFragment.routeMapManager.setPeekStyle(style, plan, false)
                    }

                    4 -> {
                        navigationFragment.routeMapManager.switchColorMode(
                            style, plan, LineColoring.SLOPE
                        )
                        navigationFragment.routeMapManager.setPeekStyle(style, plan, false)
                    }
                }
            }

            else -> {
                val exploreFragment = first as ExploreFragment
                val context = second as Context
                val mapboxMap = third as MapboxMap
                // Registers the shared marker icons, then adds the selected-marker image under the
                // name MARKER_SELECTED. The !! throws if that drawable cannot be loaded.
                MarkerIcons.addTo(context, style)
                val selectedMarker =
                    AppCompatResources.getDrawable(context, R.drawable.ic_place_marker_selected_border)!!
                style.addImageAsync("MARKER_SELECTED", selectedMarker)
                // The explore fragment's binding must be non-null here, or !! throws. The new
                // manager replaces any symbolManager the fragment held, and allowing overlap lets
                // icons draw even where they collide.
                val symbolManager = SymbolManager(exploreFragment.binding!!.mapView, mapboxMap, style)
                exploreFragment.symbolManager = symbolManager
                symbolManager.setIconAllowOverlap(true)
            }
        }
    }
}
