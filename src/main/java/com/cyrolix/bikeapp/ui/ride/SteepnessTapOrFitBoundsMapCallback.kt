/*
 * Runs one of three map actions once the map is ready, chosen by constructor. It adds slope
 * coloring for a plan order, resolves a tap on the ride detail map, or eases the route choice
 * camera to fit bounds. The tap branch hit-tests the rendered ride lines around the tapped point.
 * It then hands any hits to the fragment's line click listener, or else toggles maximization mode.
 */
package com.cyrolix.bikeapp.ui.ride

import android.graphics.RectF
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.core.utils.ViewUtils
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.ucdublin.R

class SteepnessTapOrFitBoundsMapCallback private constructor(
    private val classId: Int,
    private val fragment: Any,
    private val arg: Any
) : OnMapReadyCallback {
    constructor(fragment: RouteChoiceFragment, it: PlanOrder) : this(0, fragment, it)
    constructor(fragment: RideDetailFragment, point: LatLng) : this(1, fragment, point)
    constructor(bounds: LatLngBounds, fragment: RouteChoiceFragment) : this(2, fragment, bounds)

    override fun onMapReady(map: MapboxMap) {
        when(classId){
            0 -> {
                val fragment = fragment as RouteChoiceFragment
                val it = arg as PlanOrder
                map.getStyle(LocationComponentOrSlopeColoringStyleCallback(fragment,it))
            }
            1 -> {
                val fragment = fragment as RideDetailFragment
                val point = arg as LatLng
                // An 8 dp margin converted to pixels, so taps near a thin line still hit it.
                val paddingPx = ViewUtils.toPx(fragment.requireContext(), 8)
                val pixel = map.projection.toScreenLocation(point)
                val bounds = RectF(0.0f, 0.0f, map.width.toFloat(), map.height.toFloat())
                // Starts as a zero-size rectangle at the tap and grows by the padding on every
                // side. For example, a tap at (100, 50) with 16 px padding gives (84, 34) to (116,
                // 66).
                val rectF = RectF(pixel.x, pixel.y, pixel.x, pixel.y)
                rectF.inset(-paddingPx.toFloat(), -paddingPx.toFloat())
                // Clips the box to the map view. Near an edge, a tap at x = 5 with 16 px padding
                // gets a left side of 0 instead of -11.
                rectF.intersect(bounds)
                // Only the layers that the ride GeoJSON layer uses are queried; rideGeoJsonLayer
                // must be set here.
                val layerIds = fragment.rideGeoJsonLayer!!.usedLayers.toTypedArray()
                val routes = map.queryRenderedFeatures(rectF, *layerIds)
                // With no hit, or with no listener set, the tap falls through to toggling
                // maximization mode.
                if (!routes.isEmpty()) {
                    val listener = fragment.onLineClickListener
                    if (listener != null) {
                        listener.onClick(routes)
                        return
                    }
                }
                fragment.rideDetailsViewModel.toggleMaximizationMode()
            }
            else -> {
                val bounds = arg as LatLngBounds
                val fragment = fragment as RouteChoiceFragment
                // Top padding is the top panel height plus 100 px and bottom padding the collapsed
                // panel height plus 100 px, so the fitted bounds stay clear of both panels. Left
                // and right padding are 80 and 200 px, and the camera eases over 300 ms.
                val top = fragment.context!!.resources.getDimensionPixelSize(R.dimen.route_choice_top_panel_height) + 100
                map.easeCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        bounds,
                        80,
                        top,
                        200,
                        fragment.context!!.resources.getDimensionPixelSize(
                            R.dimen.route_choice_panel_collapsed_height) + 100,
                    ),
                    300,
                )
            }
        }
    }
}
