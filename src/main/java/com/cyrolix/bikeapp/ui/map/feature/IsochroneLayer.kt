/*
 * Draws isochrone areas on a Mapbox style as three layers that share one GeoJSON source: a
 * translucent fill, an outline, and text labels placed along the outline. The single suspend entry
 * point switches to the main thread. If the data is visible, it pushes the LayerData feature
 * collection into the source and creates any layer that is still missing. If the data is hidden,
 * it removes the three layers. New layers go through an optional LayerOrderManager so they take
 * their configured place in the stack; without one they are appended on top. The style is read
 * from the MapViewLifecycleOwner on each call, and nothing happens while it is null.
 */
package com.cyrolix.bikeapp.ui.map.feature

import android.content.Context
import androidx.core.content.ContextCompat
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.utils.ColorUtils
import com.cyrolix.bikeapp.ui.map.LayerData
import com.cyrolix.bikeapp.ui.map.MapViewLifecycleOwner
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class IsochroneLayer(
    context: Context,
    private val lifecycleOwner: MapViewLifecycleOwner
) {
    /**
     * Only the application context is kept, so holding this object does not keep an Activity and
     * its views alive.
     */
    private val context: Context = context.applicationContext

    /**
     * Fill, line, label order, as a plain array, matching the array-taking LayerOrderManager
     * constructor.
     */
    val layerIds = arrayOf(LAYER_ISOCHRONE_FILL, LAYER_ISOCHRONE_LINE, LAYER_ISOCHRONE_LABEL)

    // Adds the isochrone source and layers when the data is visible, removes the layers otherwise.
    suspend fun add(layer: LayerData, layerOrderManager: LayerOrderManager?) {
        // Every style, source and layer call below runs on the main thread, whatever dispatcher
        // the caller is using.
        withContext(Dispatchers.Main) {
            if (layer.isVisible) {
                // Visible but without data returns early: nothing is added and any layers already
                // on the style stay as they are.
                val featureCollection = layer.data ?: return@withContext
                val style = lifecycleOwner.style ?: return@withContext
                Timber.v("addLayerSource %s", SOURCE_ISOCHRONE)
                // The source is created once per style and reused afterwards, so later calls only
                // replace its GeoJSON.
                val source = style.getSourceAs<GeoJsonSource>(SOURCE_ISOCHRONE)
                    ?: run {
                        GeoJsonSource(SOURCE_ISOCHRONE).also { style.addSource(it) }
                    }
                source.setGeoJson(featureCollection)
                // Each layer is created only when absent, so repeated calls with fresh data just
                // redraw through the updated source.
                if (style.getLayer(LAYER_ISOCHRONE_FILL) == null) {
                    // The fill uses the primary color at 0.15 opacity; the color int is turned
                    // into an rgba string because the raw PaintPropertyValue is given a string.
                    val layer: Layer = FillLayer(LAYER_ISOCHRONE_FILL, SOURCE_ISOCHRONE).apply {
                        setProperties(
                            PaintPropertyValue(
                                "fill-opacity", 0.15f
                            ),
                            PaintPropertyValue(
                                "fill-color", ColorUtils.colorToRgbaString(
                                    ContextCompat.getColor(context, R.color.primary)
                                )
                            )
                        )
                        // All three layers share the companion minZoom of 9, so below that zoom
                        // none of them render.
                        setMinZoom(IsochroneLayer.minZoom)
                    }
                    addLayer(style, layer, layerOrderManager)
                }
                if (style.getLayer(LAYER_ISOCHRONE_LINE) == null) {
                    val layer: Layer =
                        LineLayer(LAYER_ISOCHRONE_LINE, SOURCE_ISOCHRONE).apply {
                            // The outline uses the same primary color at full opacity, so it
                            // stands out from the faint fill.
                            setProperties(PropertyFactory.lineColor(ContextCompat.getColor(context, R.color.primary)))
                            setMinZoom(IsochroneLayer.minZoom)
                    }
                    addLayer(style, layer, layerOrderManager)
                }
                if (style.getLayer(LAYER_ISOCHRONE_LABEL) == null) {
                    val layer: Layer =
                        SymbolLayer(LAYER_ISOCHRONE_LABEL, SOURCE_ISOCHRONE).apply {
                            // Each feature's rangeInMinutes property fills the token, so a value
                            // of 15 shows as "15 min". Labels repeat along the outline every 200
                            // pixels, and overlap is allowed so collisions never hide them.
                            setProperties(
                                PropertyFactory.textField("{rangeInMinutes} min"),
                                LayoutPropertyValue(
                                    "symbol-placement", "line"
                                ),
                                LayoutPropertyValue(
                                    "symbol-spacing", 200f
                                ),
                                LayoutPropertyValue(
                                    "text-size", 14f
                                ),
                                LayoutPropertyValue(
                                    "text-ignore-placement", true
                                ),
                                LayoutPropertyValue(
                                    "text-allow-overlap", true
                                ),
                                PropertyFactory.textHaloWidth(0.5f),
                                PropertyFactory.textHaloColor(ContextCompat.getColor(context, R.color.white_color))
                            )
                            setMinZoom(IsochroneLayer.minZoom)
                    }
                    addLayer(style, layer, layerOrderManager)
                }
            } else {
                // The hidden path needs only the style; the source and its last data stay in
                // place, so showing the layers again redraws immediately.
                val style = lifecycleOwner.style ?: return@withContext
                // Removing through the manager also marks the entries as not visible, which a
                // later add needs so it can insert them again; the direct path skips ids the style
                // does not hold.
                if (layerOrderManager != null) {
                    layerOrderManager.removeLayer(
                        style,
                        LAYER_ISOCHRONE_FILL,
                        LAYER_ISOCHRONE_LINE,
                        LAYER_ISOCHRONE_LABEL
                    )
                } else {
                    style.getLayer(LAYER_ISOCHRONE_FILL)?.let { style.removeLayer(it) }
                    style.getLayer(LAYER_ISOCHRONE_LINE)?.let { style.removeLayer(it) }
                    style.getLayer(LAYER_ISOCHRONE_LABEL)?.let { style.removeLayer(it) }
                }
            }
        }
    }

    /**
     * This single branch point keeps every layer insertion consistent with how the hidden path
     * removes layers.
     */
    private fun addLayer(
        style: Style,
        layer: Layer,
        layerOrderManager: LayerOrderManager?
    ) {
        if (layerOrderManager != null) {
            layerOrderManager.addLayer(style, layer)
        } else {
            style.addLayer(layer)
        }
    }

    /**
     * The ids are fixed, so repeated add calls on the same style find the same source and layers.
     */
    companion object {
        private const val LAYER_ISOCHRONE_FILL = "ISOCHRONE_FILL_LAYER"
        private const val LAYER_ISOCHRONE_LINE = "ISOCHRONE_LINE_LAYER"
        private const val LAYER_ISOCHRONE_LABEL = "ISOCHRONE_LABEL_LAYER"
        private const val SOURCE_ISOCHRONE = "ISOCHRONE_SOURCE"
        private const val minZoom = 9f
    }
}
