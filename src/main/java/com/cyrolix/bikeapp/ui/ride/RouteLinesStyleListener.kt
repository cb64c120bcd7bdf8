/*
 * Writes the recorded ride path into the map, or finishes loading the route-choice map, once a
 * style has loaded. As in the other listeners, a branch number from the constructor decides how
 * the fragment and argument are cast. Branch 0 turns each segment of the navigation progress into
 * one line of a MultiLineString in HISTORY_SOURCE, which the history line layer draws. Branch 1
 * adds the plans as response sources, then hides the progress wheel and shows the map view.
 */
package com.cyrolix.bikeapp.ui.ride

import android.view.View

import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.cyrolix.bikeapp.api.backend.WrappedPlans
import com.cyrolix.bikeapp.converters.toMapboxPoint
import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.databinding.FragmentRouteChoiceBinding
import com.cyrolix.bikeapp.location.model.NavigationProgress
import com.cyrolix.bikeapp.ui.map.feature.RouteMapManager

import java.util.ArrayList

class RouteLinesStyleListener private constructor(
    val classId: Int,
    val fragment: Any,
    val argument: Any,
) : Style.OnStyleLoaded {

    constructor(fragment: NavigationFragment, progress: NavigationProgress) : this(0, fragment, progress)

    constructor(fragment: RouteChoiceFragment, plans: WrappedPlans) : this(1, fragment, plans)

    override fun onStyleLoaded(style: Style) {
        when (classId) {
            0 -> {
                val navigationFragment = fragment as NavigationFragment
                val progress = argument as NavigationProgress
                // Read only so that an uninitialized history layer fails here
                val historyLayer = navigationFragment.historyLayer
                val segments: List<List<BaseLocation>> = progress.segments
                val lineCoordinates = ArrayList<List<Point>>()
                for (segment in segments) {
                    val points = ArrayList<Point>()
                    // Each segment is copied first, so its points are read from the copy rather
                    // than from the live list.
                    for (location in ArrayList(segment)) {
                        points.add(location.toMapboxPoint())
                    }
                    lineCoordinates.add(points)
                }
                var source = style.getSourceAs<GeoJsonSource>("HISTORY_SOURCE")
                if (source == null) {
                    source = GeoJsonSource("HISTORY_SOURCE")
                    style.addSource(source)
                }
                // With no segments, the source keeps whatever it held before. A segment with no
                // points still adds an empty line.
                if (!lineCoordinates.isEmpty()) {
                    source.setGeoJson(MultiLineString.fromLngLats(lineCoordinates))
                }
            }
            else -> {
                val routeChoiceFragment = fragment as RouteChoiceFragment
                val plans = argument as WrappedPlans
                val routeMapManager: RouteMapManager = routeChoiceFragment.routeMapManager
                routeMapManager.addResponseSource(style, plans)
                // Both reads of _binding throw if the fragment's view binding is null when the
                // style finishes loading.
                val progressBinding: FragmentRouteChoiceBinding = routeChoiceFragment._binding!!
                progressBinding.mapProgressWheel.visibility = View.GONE
                val mapBinding: FragmentRouteChoiceBinding = routeChoiceFragment._binding!!
                mapBinding.mapView.visibility = View.VISIBLE
            }
        }
    }
}
