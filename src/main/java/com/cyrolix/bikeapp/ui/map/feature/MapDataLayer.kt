/*
 * Adds, refreshes or removes map overlays described by MapLayerData on the style held by the
 * lifecycle owner. Each request runs in a coroutine that waits until the owner is started.
 * Invisible layers are removed; visible ones get their icon bitmaps registered and their GeoJSON
 * pushed into a per-id source named id_source. Points use a clustered source with one symbol
 * layer, while line strings get a line layer plus an id_symbol icon layer. usedLayers records the
 * layer ids added here, which layerIds exposes and which new line layers use to choose where they
 * are inserted.
 */
package com.cyrolix.bikeapp.ui.map.feature

import android.content.Context
import androidx.collection.ArraySet
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.mapbox.mapboxsdk.style.expressions.Expression.any
import com.mapbox.mapboxsdk.style.expressions.Expression.coalesce
import com.mapbox.mapboxsdk.style.expressions.Expression.color
import com.mapbox.mapboxsdk.style.expressions.Expression.eq
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.has
import com.mapbox.mapboxsdk.style.expressions.Expression.literal
import com.mapbox.mapboxsdk.style.expressions.Expression.not
import com.mapbox.mapboxsdk.style.expressions.Expression.product
import com.mapbox.mapboxsdk.style.expressions.Expression.step
import com.mapbox.mapboxsdk.style.expressions.Expression.zoom
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotationAlignment
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.symbolPlacement
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.cyrolix.bikeapp.ui.map.MapLayerData
import com.cyrolix.bikeapp.ui.map.MapViewLifecycleOwner
import com.cyrolix.ucdublin.R
import timber.log.Timber

class MapDataLayer(
    context: Context,
    private val iconRepository: IconRepository,
    private val lifecycleOwner: MapViewLifecycleOwner
) {

    /**
     * Only the application context is kept, so the context passed in is not retained by this
     * object.
     */
    private val context = context.applicationContext

    /**
     * Holds ids of the layers this class has added, including the id_symbol ones, and removal
     * keeps it in step. ArraySet orders entries by hash code, not by insertion, so index 0 is the
     * id with the lowest hash.
     */
    private val usedLayers = ArraySet<String>()

    /**
     * Returns at once. The work runs later on the lifecycle scope, and a repeat call for the same
     * id finds the source and layers already there and only replaces their data.
     */
    fun add(mapLayerData: MapLayerData) {
        // launchWhenStarted holds the block back until the owner reaches STARTED. If style is null
        // when the block runs, every style step below is skipped.
        lifecycleOwner.lifecycleScope.launchWhenStarted {
            val layer = mapLayerData.layer
            val id = layer.id
            // Delete if not visible
            if (!mapLayerData.isVisible) {
                // Only the layers are removed; the id_source source stays in the style and is
                // reused if the layer is shown again. Object types other than these two remove
                // nothing.
                when (layer.objectType) {
                    "Point" -> lifecycleOwner.style?.let { style ->
                        style.getLayer(id)?.let {
                            style.removeLayer(it)
                            usedLayers.remove(id)
                        }
                    }
                    "LineString" -> lifecycleOwner.style?.let { style ->
                        // line layer
                        style.getLayer(id)?.let {
                            style.removeLayer(it)
                            usedLayers.remove(id)
                        }
                        // symbol layer
                        style.getLayer("${id}_symbol")?.let {
                            style.removeLayer(it)
                            usedLayers.remove("${id}_symbol")
                        }
                    }
                }
                return@launchWhenStarted
            }
            // Add or update if visible and has data
            val data = mapLayerData.data ?: return@launchWhenStarted
            // The symbol layers take their image name from each feature's markerUrl property. The
            // bitmaps are therefore registered here, before the layers are set up, and
            // addImagesAsync does not block this coroutine.
            val icons = iconRepository.extractIconsFromGeoJson(data)
            val bitmapHashMap = iconRepository.getBitmaps(icons)
            lifecycleOwner.style?.addImagesAsync(bitmapHashMap)
            // Only Point and LineString are drawn. Any other type is only logged, although its
            // icons have already been registered above.
            when (layer.objectType) {
                "Point" -> {
                    lifecycleOwner.style?.let { style ->
                        Timber.v("addClusteredSource %s", id)
                        // The clustering options, with a radius of 15, take effect only when the
                        // source is first created; an existing source is reused and only gets the
                        // new GeoJSON.
                        val source = style.getSourceAs<GeoJsonSource>("${id}_source")
                            ?: GeoJsonSource(
                                "${id}_source",
                                GeoJsonOptions().apply {
                                    put("cluster", true)
                                    put("clusterRadius", 15)
                                }
                            ).also { style.addSource(it) }
                        source.setGeoJson(data)
                        Timber.v("addOverlapSymbolLayer %s", id)
                        // The layer is created once. Later calls skip this block and rely on
                        // setGeoJson above to refresh what it shows.
                        if (style.getLayer(id) == null) {
                            val symbolLayer = SymbolLayer(id, "${id}_source")
                                .apply {
                                    setProperties(
                                        iconImage("{markerUrl}"),
                                        iconIgnorePlacement(true)
                                    )
                                    // Both the priority filter and minZoom hide everything below
                                    // zoom 11. Above that, the filter reveals lower priorities as
                                    // the zoom increases.
                                    setFilter(priorityFilter)
                                    minZoom = 11f
                                }
                            style.addLayer(symbolLayer)
                            usedLayers.add(id)
                        }
                    }
                }
                "LineString" -> {
                    lifecycleOwner.style?.let { style ->
                        Timber.v("addLayerSource %s", id)
                        // Unlike the Point source, this one is not clustered.
                        val source = style.getSourceAs<GeoJsonSource>("${id}_source")
                            ?: GeoJsonSource("${id}_source").also { style.addSource(it) }
                        source.setGeoJson(data)
                        Timber.v("addLineLayer %s", id)
                        if (style.getLayer(id) == null) {
                            val lineLayer = LineLayer(id, "${id}_source")
                                .apply {
                                    // Width steps on zoom: half of strokeWidth below 15, the full
                                    // width from 15, and double from 18. The default of 4 gives 2,
                                    // 4 and 8. Opacity falls back to 1 and color to the accent
                                    // color.
                                    setProperties(
                                        lineCap("square"),
                                        lineJoin("miter"),
                                        lineOpacity(coalesce(get("strokeOpacity"), literal(1f))),
                                        lineWidth(
                                            step(zoom(),
                                                product(literal(0.5f), coalesce(get("strokeWidth"), literal(4f))),
                                                literal(15f),
                                                product(literal(1f), coalesce(get("strokeWidth"), literal(4f))),
                                                literal(18f),
                                                product(literal(2f), coalesce(get("strokeWidth"), literal(4f)))
                                            )
                                        ),
                                        lineColor(coalesce(get("strokeColor"), color(ContextCompat.getColor(context, R.color.accent))))
                                    )
                                    setFilter(priorityFilter)
                                    minZoom = 11f
                                }
                            // The new line layer goes directly below the usedLayers entry at index
                            // 0, which is chosen by hash order and not by age. When nothing is
                            // recorded yet, it goes on top of the style.
                            if (usedLayers.isNotEmpty()) {
                                val aboveId = usedLayers.valueAt(0)
                                style.addLayerBelow(lineLayer, aboveId)
                            } else {
                                style.addLayer(lineLayer)
                            }
                            usedLayers.add(id)
                        }
                        Timber.v("addLineLayer %s", "${id}_symbol")
                        // The companion icon layer puts one icon at the center of each line, kept
                        // upright to the viewport and allowed to overlap. It has no priority
                        // filter, so every line's icon shows from zoom 11.
                        if (style.getLayer("${id}_symbol") == null) {
                            val symbolLayer = SymbolLayer("${id}_symbol", "${id}_source")
                                .apply {
                                    setProperties(
                                        symbolPlacement("line-center"),
                                        iconRotationAlignment("viewport"),
                                        iconImage("{markerUrl}"),
                                        iconAllowOverlap(true)
                                    )
                                    minZoom = 11f
                                }
                            // It is added on top, so it sits above the line layer inserted just
                            // before it.
                            style.addLayer(symbolLayer)
                            usedLayers.add("${id}_symbol")
                        }
                    }
                }
                else -> Timber.w("unsupported layer type %s in %s", layer.objectType, id)
            }
        }
    }

    /**
     * Returns a fresh array copy of usedLayers in ArraySet order.
     */
    val layerIds: Array<String>
        get() = usedLayers.toTypedArray()

    /**
     * A step over zoom: nothing shows below 11. From 11, features with no priority or VERY_HIGH
     * show; HIGH is added from 12 and MEDIUM from 13, and everything shows from 14. For example, a
     * LOW feature first appears at zoom 14.
     */
    private val priorityFilter = step(
        zoom(),
        literal(false),
        literal(11.0),
        any(
            not(has("priority")),
            eq(get("priority"), "VERY_HIGH")
        ),
        literal(12.0),
        any(
            not(has("priority")),
            eq(get("priority"), "VERY_HIGH"),
            eq(get("priority"), "HIGH")
        ),
        literal(13.0),
        any(
            not(has("priority")),
            eq(get("priority"), "VERY_HIGH"),
            eq(get("priority"), "HIGH"),
            eq(get("priority"), "MEDIUM")
        ),
        literal(14.0),
        literal(true)
    )

    companion object
}
