/*
 * Shows ride tracks as Mapbox line layers built from GeoJSON strings. Each layer id has its own
 * source named id plus "_source". An integer colour type picks one of five data-driven colour
 * expressions, or removes the layer. Work is deferred through the map view's lifecycle scope and
 * reads the owner's current style when it runs. usedLayers records the ids of layers this class
 * created, so each new layer is placed below one of them.
 */
package com.cyrolix.bikeapp.ui.map.feature

import android.content.Context
import androidx.collection.ArraySet
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyValue
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.cyrolix.bikeapp.data.model.track.Surface
import com.cyrolix.bikeapp.ui.map.MapViewLifecycleOwner
import com.cyrolix.ucdublin.R
import timber.log.Timber

class RideGeoJsonLayer(context: Context, val lifecycleOwner: MapViewLifecycleOwner) {
    /**
     * Holds ids of layers added here and drops ids on removal. ArraySet keeps its entries ordered
     * by hash code, not by insertion, so valueAt(0) is not necessarily the first layer added.
     */
    val usedLayers: ArraySet<String> = ArraySet()

    val defaultLineColor: PropertyValue<Expression> = PropertyFactory.lineColor(Expression.color(ContextCompat.getColor(context, R.color.violet_recorded)))

    /**
     * Matches the integer "stress" property against 1 to 5; any other or missing value falls back
     * to white.
     */
    val stressLineColor: PropertyValue<Expression> = PropertyFactory.lineColor(
        Expression.match(
            Expression.get(PROP_STRESS),
            Expression.color(ContextCompat.getColor(context, R.color.white_color)),
            Expression.stop(1, Expression.color(ContextCompat.getColor(context, R.color.plan_stress_1))),
            Expression.stop(2, Expression.color(ContextCompat.getColor(context, R.color.plan_stress_2))),
            Expression.stop(3, Expression.color(ContextCompat.getColor(context, R.color.plan_stress_3))),
            Expression.stop(4, Expression.color(ContextCompat.getColor(context, R.color.plan_stress_4))),
            Expression.stop(5, Expression.color(ContextCompat.getColor(context, R.color.plan_stress_5)))
        )
    )

    /**
     * Matches the "surfaceSmoothness" string against Surface names as given by toString.
     * PAVED_EXCELLENT and PAVED_GOOD share one colour, as do UNPAVED_HORRIBLE and
     * UNPAVED_IMPASSABLE, and an unmatched value gets surface_unknown.
     */
    val surfaceLineColor: PropertyValue<Expression> = PropertyFactory.lineColor(
        Expression.match(
            Expression.get(PROP_SURFACE_SMOOTHNESS),
            Expression.color(ContextCompat.getColor(context, R.color.surface_unknown)),
            Expression.stop(Surface.PAVED_EXCELLENT.toString(), Expression.color(ContextCompat.getColor(context, R.color.surface_asphalt))),
            Expression.stop(Surface.PAVED_GOOD.toString(), Expression.color(ContextCompat.getColor(context, R.color.surface_asphalt))),
            Expression.stop(Surface.PAVED_INTERMEDIATE.toString(), Expression.color(ContextCompat.getColor(context, R.color.surface_paved))),
            Expression.stop(Surface.PAVED_BAD.toString(), Expression.color(ContextCompat.getColor(context, R.color.surface_cobblestone))),
            Expression.stop(Surface.UNPAVED_INTERMEDIATE.toString(), Expression.color(ContextCompat.getColor(context, R.color.surface_smooth_unpaved))),
            Expression.stop(Surface.UNPAVED_BAD.toString(), Expression.color(ContextCompat.getColor(context, R.color.surface_unpaved))),
            Expression.stop(Surface.UNPAVED_HORRIBLE.toString(), Expression.color(ContextCompat.getColor(context, R.color.surface_bumpy_unpaved))),
            Expression.stop(Surface.UNPAVED_IMPASSABLE.toString(), Expression.color(ContextCompat.getColor(context, R.color.surface_bumpy_unpaved))),
        )
    )

    /**
     * Step picks the colour of the highest stop not above the value. A slope of 4.5 is at least
     * 3.01 but below 6.01, so it gets plan_slope_6. Values below -90 keep the white base colour.
     */
    val slopeLineColor: PropertyValue<Expression> = PropertyFactory.lineColor(
        Expression.step(
            Expression.get(PROP_SLOPE),
            Expression.color(ContextCompat.getColor(context, R.color.white_color)),
            Expression.stop(-90f, Expression.color(ContextCompat.getColor(context, R.color.plan_slope_0))),
            Expression.stop(0.01f, Expression.color(ContextCompat.getColor(context, R.color.plan_slope_3))),
            Expression.stop(3.01f, Expression.color(ContextCompat.getColor(context, R.color.plan_slope_6))),
            Expression.stop(6.01f, Expression.color(ContextCompat.getColor(context, R.color.plan_slope_9))),
            Expression.stop(9.01f, Expression.color(ContextCompat.getColor(context, R.color.plan_slope_16))),
            Expression.stop(16.01, Expression.color(ContextCompat.getColor(context, R.color.plan_slope_30))),
        )
    )

    /**
     * Same step rule: a speed of 4.0 lies between 3.89 and 5.28 and gets speed_40, and values
     * below -0.01 stay white.
     */
    val speedLineColor: PropertyValue<Expression> = PropertyFactory.lineColor(
        Expression.step(
            Expression.get(PROP_SPEED),
            Expression.color(ContextCompat.getColor(context, R.color.white_color)),
            Expression.stop(-0.01f, Expression.color(ContextCompat.getColor(context, R.color.speed_0))),
            Expression.stop(2.5f, Expression.color(ContextCompat.getColor(context, R.color.speed_20))),
            Expression.stop(3.89f, Expression.color(ContextCompat.getColor(context, R.color.speed_40))),
            Expression.stop(5.28f, Expression.color(ContextCompat.getColor(context, R.color.speed_60))),
            Expression.stop(6.67f, Expression.color(ContextCompat.getColor(context, R.color.speed_80))),
        )
    )

    // colorType 0 removes the layer; 1 to 5 select default, stress, surface, slope or speed colouring
    fun add(id: String, json: String?, colorType: Int) {
        // The block runs only once the owner is at least started, so a call made earlier waits and
        // then uses the style available at that time.
        lifecycleOwner.lifecycleScope.launchWhenStarted {
            if (colorType == 0) {
                // A missing layer ends the call silently. Only the layer is removed: its "_source"
                // stays in the style and is reused by a later add with the same id.
                val layer = lifecycleOwner.style?.getLayer(id) ?: return@launchWhenStarted
                lifecycleOwner.style?.removeLayer(layer)
                usedLayers.remove(id)
                return@launchWhenStarted
            }
            // A null json or a null style does nothing for colour types 1 to 5.
            json?.let { data ->
                lifecycleOwner.style?.let { style ->
                    Timber.v("addLayerSource %s", id)
                    // Reuses the source for this id if present. The tolerance of 0.2 sets how much
                    // the geometry is simplified, and setGeoJson replaces earlier data on every
                    // call.
                    val source = style.getSourceAs<GeoJsonSource>("${id}$SOURCE_POSTFIX") ?: GeoJsonSource(
                        "${id}$SOURCE_POSTFIX",
                        GeoJsonOptions().withTolerance(0.2f)
                    ).also { style.addSource(it) }
                    source.setGeoJson(data)

                    Timber.v("addLineLayer %s", id)
                    // Any colour type outside 0 to 5 throws inside the coroutine.
                    val colorProp = when (colorType) {
                        1 -> defaultLineColor
                        2 -> stressLineColor
                        3 -> surfaceLineColor
                        4 -> slopeLineColor
                        5 -> speedLineColor
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val layer = style.getLayer(id)
                    // An existing layer only gets its colour swapped; cap, join and width stay as
                    // first set.
                    if (layer != null) {
                        layer.setProperties(colorProp)
                    } else {
                        val locationLineLayer = LineLayer(id, "${id}$SOURCE_POSTFIX")
                        locationLineLayer.setProperties(
                            PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                            PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                            PropertyFactory.lineWidth(6f),
                            colorProp
                        )
                        // New layers go below the entry at index 0 of usedLayers; with none
                        // recorded, the layer is added on top of the style.
                        if (usedLayers.isNotEmpty()) {
                            val topLayerId = usedLayers.valueAt(0)
                            style.addLayerBelow(locationLineLayer, topLayerId)
                        } else {
                            style.addLayer(locationLineLayer)
                        }
                        // The id is recorded only when the layer is newly created here.
                        usedLayers.add(id)
                    }
                }
            }
        }
    }

    companion object {
        private const val SOURCE_POSTFIX = "_source"
        private const val PROP_STRESS = "stress"
        private const val PROP_SURFACE_SMOOTHNESS = "surfaceSmoothness"
        private const val PROP_SLOPE = "slope"
        private const val PROP_SPEED = "speed"
    }

    /**
     * Callback that receives a list of map features on a click.
     */
    interface OnClickListener {
        fun onClick(features: List<Feature>)
    }
}
