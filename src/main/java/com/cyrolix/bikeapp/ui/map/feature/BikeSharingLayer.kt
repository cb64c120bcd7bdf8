/*
 * Draws bike-sharing stations from a layer's GeoJSON as icon markers, or removes the layer when it
 * is hidden. add works in a coroutine: it gets marker URLs and their bitmaps from IconRepository,
 * then registers the bitmaps as style images. It fills one shared GeoJSON source and creates the
 * symbol layer only when the style lacks it, so later calls just swap data and images.
 */
package com.cyrolix.bikeapp.ui.map.feature

import androidx.lifecycle.lifecycleScope
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.cyrolix.bikeapp.ui.map.LayerData
import com.cyrolix.bikeapp.ui.map.MapViewLifecycleOwner
import kotlinx.coroutines.launch
import timber.log.Timber

class BikeSharingLayer(
    private val iconRepository: IconRepository,
    private val lifecycleOwner: MapViewLifecycleOwner,
) {

    val layerIds = arrayOf("BIKE_SHARING_LAYER")

    fun add(layer: LayerData, layerManager: LayerOrderManager?) {
        // The coroutine runs on the map view's lifecycle scope, so it is cancelled together with
        // that lifecycle.
        lifecycleOwner.lifecycleScope.launch {
            if (!layer.isVisible) {
                val style = lifecycleOwner.style
                if (style != null) {
                    val existingLayer = style.getLayer(layer.id)
                    if (existingLayer != null) {
                        style.removeLayer(existingLayer)
                    }
                }
                return@launch
            }

            val data = layer.data ?: return@launch

            val icons = iconRepository.extractIconsFromGeoJson(data)
            val bitmaps = iconRepository.getBitmaps(icons)

            // The style may have changed while the icons were being loaded
            val style = lifecycleOwner.style ?: return@launch
            // Images are keyed by marker URL, which the {markerUrl} icon token resolves against
            // each feature's markerUrl property.
            style.addImagesAsync(bitmaps)

            Timber.v("addLayerSource %s", "BIKE_SHARING_SOURCE")
            val source = style.getSourceAs<GeoJsonSource>("BIKE_SHARING_SOURCE")
                ?: GeoJsonSource("BIKE_SHARING_SOURCE").also { style.addSource(it) }
            source.setGeoJson(layer.data ?: EMPTY_GEOJSON)

            if (style.getLayer("BIKE_SHARING_LAYER") == null) {
                val markerLayer = SymbolLayer("BIKE_SHARING_LAYER", "BIKE_SHARING_SOURCE")
                    .withProperties(PropertyFactory.iconImage("{markerUrl}"))
                    .withFilter(Expression.not(Expression.eq(Expression.get("freeBikes"), 0)))
                    .apply {
                        // Below zoom 9 the layer is not drawn.
                        minZoom = 9f
                    }

                // With a manager, the manager places the layer among the others; without one, it
                // is added on top of the style.
                if (layerManager != null) {
                    layerManager.addLayer(style, markerLayer)
                } else {
                    style.addLayer(markerLayer)
                }
            }
        }
    }

    companion object {
        private const val EMPTY_GEOJSON = "{\"type\":\"FeatureCollection\",\"features\":[]}"
    }
}
