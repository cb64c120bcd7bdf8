/*
 * Prepares a freshly loaded map for one of three screens: route choice, ride detail or explore,
 * depending on which constructor built the callback. Each branch registers that screen's click
 * listeners and loads the map style for the user's theme with a screen-specific style callback.
 * Route choice and explore also move the camera to a stored position. The fragment is stored
 * untyped and cast back in onMapReady, so classId must match the fragment's type.
 */
package com.cyrolix.bikeapp.ui.ride

import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.history.MapClickListener
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragmentCameraMoveListener
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragmentMapClickListener
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragmentMapLongClickListener
import com.cyrolix.bikeapp.ui.map.MapboxTheme

/**
 * The constructor is private, so only the three public constructors can set classId, and each
 * pairs it with the matching fragment type, which keeps the casts in onMapReady valid.
 */
class InitialMapSetupCallback private constructor(
    private val classId : Int,
    private val fragment : Any,
) : OnMapReadyCallback {

    constructor(fragment: RouteChoiceFragment) : this(0, fragment)
    constructor(fragment: RideDetailFragment) : this(1, fragment)
    constructor(fragment: ExploreFragment) : this(2, fragment)

    override fun onMapReady(map: MapboxMap) {
        when(classId){
            0 -> {
                val fragment = fragment as RouteChoiceFragment
                map.addOnMapClickListener(RouteChoiceMapClickListener(fragment))
                map.setStyle(
                    fragment.getString(MapboxTheme.get(fragment.uiPreferences.themeId).style),
                    RouteLayersStyleCallback(fragment),
                )
                // Centres on the last known user location at a fixed zoom of 12, ignoring any zoom
                // saved for the explore map.
                val lastLocation = fragment.locationPreferences.lastLocation
                map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(lastLocation.lat, lastLocation.lon),
                        12.0,
                    ),
                )
            }
            1 -> {
                val fragment = fragment as RideDetailFragment
                map.setStyle(
                    fragment.getString(MapboxTheme.get(fragment.uiPreferences.themeId).style),
                    PeekColoringOrMarkerIconsStyleCallback(fragment, map),
                )
                map.addOnMapClickListener(MapClickListener(fragment))
            }
            else -> {
                val fragment = fragment as ExploreFragment
                val context = fragment.context
                val binding = fragment.binding
                // If the fragment has no context or its view binding is gone, nothing is set up,
                // and the progress overlay stays visible.
                if (binding != null && context != null) {
                    // Zero insets are applied here; the system bar insets are applied separately
                    // by PlanLayersOrInsetsMapCallback.
                    fragment.applyMapInset(
                        context,
                        map,
                        Insets.of(0, 0, 0, 0)
                    )
                    map.addOnMapClickListener(ExploreFragmentMapClickListener(fragment))
                    map.addOnCameraMoveListener(ExploreFragmentCameraMoveListener(fragment))
                    map.addOnMapLongClickListener(ExploreFragmentMapLongClickListener(fragment))
                    val locationPreferences = fragment.locationPreferences
                    // Reads the last explore camera position straight from the location
                    // preferences. The defaults are zoom 14 and coordinates of 0 when nothing is
                    // saved yet.
                    val savedZoom = locationPreferences.preferences.getFloat(
                        "com.cyrolix.bikeapp.preferences.LocationPreferences.LAST_MAP_ZOOM",
                        14.0f,
                    )
                    var savedLat = locationPreferences.preferences.getFloat(
                        "com.cyrolix.bikeapp.preferences.LocationPreferences.LAST_MAP_LAT",
                        0.0f,
                    )
                    var savedLon = locationPreferences.preferences.getFloat(
                        "com.cyrolix.bikeapp.preferences.LocationPreferences.LAST_MAP_LON",
                        0.0f,
                    )
                    // No stored map position yet: fall back to the default map centre
                    if (savedLat == 0f || savedLon == 0f) {
                        // A saved position whose latitude or longitude is exactly 0 is also
                        // treated as unsaved and replaced by the default centre.
                        savedLon = (-6.266667).toFloat()
                        savedLat = 53.35.toFloat()
                    }
                    // The preferences hold floats, so the coordinates and zoom are widened to
                    // doubles for the camera position.
                    map.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition(
                                LatLng(savedLat.toDouble(), savedLon.toDouble()),
                                savedZoom.toDouble(),
                                -1.0,
                                -1.0,
                                null,
                            ),
                        ),
                    )
                    fragment.persistentFeaturesRepository.hasAdvancedMapFeature()
                    val theme = MapboxTheme.get(fragment.uiPreferences.themeId)
                    map.setStyle(fragment.getString(theme.style), NavigationStyleLoader33(fragment, context, map))
                    // Mapbox loads styles asynchronously, so the overlay is hidden as soon as the
                    // load is requested, not when the style finishes loading.
                    binding.progressOverlay.isVisible = false
                }
            }
        }
    }
}
