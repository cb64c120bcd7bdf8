/*
 * Runs once the map style has loaded. It places origin and destination markers for the ride, then
 * frames the camera on the given bounds. Markers go through the fragment's symbolManager and are
 * placed only when at least one recorded location list has entries. Otherwise a warning is logged.
 * The camera fits a box built from bounds with fixed dp paddings, and falls back to one corner if
 * building the box fails.
 */
package com.cyrolix.bikeapp.ui.history

import android.util.TypedValue
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.cyrolix.bikeapp.pojos.FullRecord
import java.util.Arrays
import timber.log.Timber

class ShowRideOnMapListener(
    val record: FullRecord,
    val fragment: RideDetailFragment,
    val bounds: DoubleArray,
    val mapboxMap: MapboxMap,
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        // all is true for an empty collection, so a record with no location lists counts as empty;
        // one list with entries is enough to draw markers.
        val empty = record.record.recordedLocations.all { it.isEmpty() }
        if (!empty) {
            val symbolOptions =
                SymbolOptions()
                    .withIconImage("MARKER_ORIGIN")
                    .withLatLng(
                        LatLng(
                            record.record.start.lat,
                            record.record.start.lon
                        )
                    )
            // With a null symbolManager the marker is skipped silently; the destination marker
            // below behaves the same.
            fragment.symbolManager?.create(symbolOptions)
            val symbolOptions2 =
                SymbolOptions()
                    .withIconImage("MARKER_DESTINATION")
                    .withLatLng(
                        LatLng(
                            record.record.end.lat,
                            record.record.end.lon
                        )
                    )
            fragment.symbolManager?.create(symbolOptions2)
        } else {
            Timber.w("Empty record in RideDetailActivity: %s", record)
        }

        // Paddings are given in dp and converted to pixels for this screen. At density 2.0, 24 dp
        // becomes 48 px, 112 dp becomes 224 px and 276 dp becomes 552 px, leaving most room at the
        // bottom.
        val metrics = fragment.resources.displayMetrics
        // left, top, right and bottom map padding in pixels
        val padding = intArrayOf(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                metrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                112f,
                metrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                metrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                276f,
                metrics
            ).toInt()
        )
        Timber.d("set bounds mapbox %s", Arrays.toString(bounds))
        // bounds is read as two corner points, indices 0–1 and 2–3, each as latitude then
        // longitude. It must hold at least four values, or the array access throws.
        try {
            mapboxMap.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    LatLngBounds.Builder()
                        .includes(
                            ArrayList( listOf(
                                LatLng(bounds[2],
                                    bounds[3]), LatLng(bounds[0], bounds[1])))
                        )
                        .build(),
                    padding[0],
                    padding[1],
                    padding[2],
                    padding[3]
                )
            )
        } catch (e: InvalidLatLngBoundsException) {
            // When the box cannot be built, the camera instead centres on the first corner,
            // bounds[0] and bounds[1].
            Timber.w(e)
            mapboxMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(bounds[0], bounds[1]),
                    -1.0
                )
            )
        }
    }
}
