/*
 * Draws a fetched trip on the detail map once its style is ready. It fits the camera to the
 * trajectory's bounding box, adds the trajectory as a dashed dark line layer, and places origin
 * and destination symbols. The SymbolManager it creates is stored on the fragment, and the one
 * stored before it is destroyed first, so each reload leaves one set of markers.
 */
package com.cyrolix.bikeapp.ui.user.trips

import android.graphics.Color
import android.util.TypedValue
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.cyrolix.bikeapp.api.backend.trip.TripDetails
import com.cyrolix.bikeapp.ui.map.MapboxLayers

class TripStyleListener(
    private val fragment: TripDetailFragment,
    private val map: MapboxMap,
    private val details: TripDetails,
) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        // Converts 16dp to pixels. At a density of 2.0 that is 32 px, so the doubled top padding
        // below is 64 px.
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            fragment.resources.displayMetrics
        ).toInt()
        // The top-left and bottom-right corners are enough for LatLngBounds to cover the whole
        // trajectory box.
        val positions: List<LatLng> = mutableListOf<LatLng>().apply {
            add(LatLng(details.trajectoryBBox.topLeft.lat, details.trajectoryBBox.topLeft.lon))
            add(LatLng(details.trajectoryBBox.bottomRight.lat, details.trajectoryBBox.bottomRight.lon))
        }
        val latLngBounds = LatLngBounds.Builder()
            .includes(positions)
            .build()
        // The padding order is left, top, right, bottom, so only the top edge gets double padding.
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, padding, padding * 2, padding, padding)
        map.moveCamera(cameraUpdate)
        // The layer below reads from TRIP_LAYER + "_source", so that must be the id this call
        // gives the trajectory source.
        MapboxLayers.addLayerSource(style, details.trajectoryAsGeoJson, TRIP_LAYER)
        // The layer is added only once per style; later loads reuse it.
        if (style.getLayer(TRIP_LAYER) == null) {
            style.addLayer(
                LineLayer(TRIP_LAYER, "${TRIP_LAYER}_source").apply {
                    setProperties(
                        PropertyFactory.lineDasharray(arrayOf(2F, 1F)),
                        PropertyFactory.lineColor(Color.parseColor("#151314")),
                        PropertyFactory.lineWidth(
                            Expression.step(
                                Expression.zoom(),
                                Expression.literal(4f),
                                Expression.stop(
                                    15, 6f
                                ),
                                Expression.stop(
                                    18, 8f
                                )
                            )
                        ),
                        PropertyFactory.lineOpacity(0.7F),
                    )
                }
            )
        }
        // Destroys the previous load's manager, so its markers do not stay on the map beside the
        // new ones.
        fragment.symbolManager?.onDestroy()
        val symbolManager = SymbolManager(fragment.binding.mapview as MapView, map, style).apply {
            iconAllowOverlap = true
        }
        fragment.symbolManager = symbolManager
        symbolManager.create(
            SymbolOptions()
                .withGeometry(Point.fromLngLat(details.tripOrigin.lon, details.tripOrigin.lat))
                .withIconImage(MARKER_ORIGIN)
        )
        symbolManager.create(
            SymbolOptions()
                .withGeometry(Point.fromLngLat(details.tripDestination.lon, details.tripDestination.lat))
                .withIconImage(MARKER_DESTINATION)
        )
    }

    companion object {
        private const val TRIP_LAYER = "RIDE_PATH_LAYER"
        private const val MARKER_ORIGIN = "MARKER_ORIGIN"
        private const val MARKER_DESTINATION = "MARKER_DESTINATION"
    }
}
