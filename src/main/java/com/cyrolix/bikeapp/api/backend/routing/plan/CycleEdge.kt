/*
 * Represents one segment of a route plan as a GeoJSON-style feature: a line geometry plus numeric
 * and surface properties read from the network. Properties turns stress, slope and surface into
 * colour resources and writes them as RGBA strings into a JsonObject, together with the caller's
 * plan id. The companion constants supply the JSON key names. Colours are looked up each time from
 * the Context passed in.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import com.mapbox.mapboxsdk.utils.ColorUtils
import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.utils.EnumKSerializer
import com.cyrolix.bikeapp.geojson.LineString
import com.cyrolix.ucdublin.R
import kotlinx.serialization.Serializable

/**
 * An elementary part of a [RoutePlan] with x, y coordinates and other info attached
 * @property type alway Feature
 */
@Serializable
@NetworkModel
class CycleEdge(
    val geometry: LineString,
    val properties: Properties,
    val type: String = "Feature",
) {
    /**
     * Serialized through SurfaceSerializer rather than the default enum serializer; UNKNOWN is
     * what that serializer is given alongside the enum.
     */
    @Serializable(SurfaceSerializer::class)
    @NetworkModel
    enum class Surface {
        PAVED_EXCELLENT,
        PAVED_GOOD,
        PAVED_INTERMEDIATE,
        PAVED_BAD,
        UNPAVED_INTERMEDIATE,
        UNPAVED_BAD,
        UNPAVED_HORRIBLE,
        UNPAVED_IMPASSABLE,
        UNKNOWN;
    }

    object SurfaceSerializer : EnumKSerializer<Surface>("SurfaceSerializer", Surface.UNKNOWN)

    /**
     * surfaceSmoothness and distance are nullable with defaults, so they may be absent in input;
     * stress and slope have no defaults and must be present.
     */
    @Serializable
    @NetworkModel
    class Properties(
        val stress: Double,
        val surfaceSmoothness: Surface? = Surface.UNKNOWN,
        val slope: Double,
        val distance: Double? = 0.0,
    ) {
        /**
         * Thresholds are inclusive upper bounds checked in ascending order, so the first match
         * wins. For example, a slope of 4.5 passes 3 and stops at 6, giving plan_slope_6. Any
         * slope at or below zero, including downhill, gets plan_slope_0.
         */
        private fun getSlopeColor(context: Context): Int {
            return when {
                slope <= 0 -> ContextCompat.getColor(context, R.color.plan_slope_0)
                slope <= 3 -> ContextCompat.getColor(context, R.color.plan_slope_3)
                slope <= 6 -> ContextCompat.getColor(context, R.color.plan_slope_6)
                slope <= 9 -> ContextCompat.getColor(context, R.color.plan_slope_9)
                slope <= 16 -> ContextCompat.getColor(context, R.color.plan_slope_16)
                else -> ContextCompat.getColor(context, R.color.plan_slope_30)
            }
        }

        /**
         * Same inclusive-threshold scheme: a stress of 2.5 gives plan_stress_3, and anything above
         * 4 gives plan_stress_5.
         */
        private fun getStressColor(context: Context): Int {
            return when {
                stress <= 1 -> ContextCompat.getColor(context, R.color.plan_stress_1)
                stress <= 2 -> ContextCompat.getColor(context, R.color.plan_stress_2)
                stress <= 3 -> ContextCompat.getColor(context, R.color.plan_stress_3)
                stress <= 4 -> ContextCompat.getColor(context, R.color.plan_stress_4)
                else -> ContextCompat.getColor(context, R.color.plan_stress_5)
            }
        }

        private fun getSurfaceColor(context: Context): Int {
            // The when expression is exhaustive over the nullable enum, so adding a Surface
            // constant will not compile until it gets a branch here. Null is grouped with UNKNOWN.
            val color = when (surfaceSmoothness) {
                null,
                Surface.UNKNOWN,
                -> R.color.surface_unknown
                Surface.PAVED_EXCELLENT, Surface.PAVED_GOOD -> R.color.surface_asphalt
                Surface.PAVED_INTERMEDIATE -> R.color.surface_paved
                Surface.PAVED_BAD -> R.color.surface_cobblestone
                Surface.UNPAVED_INTERMEDIATE -> R.color.surface_smooth_unpaved
                Surface.UNPAVED_BAD -> R.color.surface_unpaved
                Surface.UNPAVED_HORRIBLE, Surface.UNPAVED_IMPASSABLE -> R.color.surface_bumpy_unpaved
            }
            return ContextCompat.getColor(context, color)
        }

        /**
         * Each colour becomes an RGBA string via ColorUtils. Changing a companion constant changes
         * the JSON field name produced here.
         */
        fun toProperties(planId: Int, context: Context): JsonObject {
            return JsonObject().apply {
                addProperty(PLAN_ID, planId)
                addProperty(PROPERTY_STRESS_COLOR, ColorUtils.colorToRgbaString(getStressColor(context)))
                addProperty(PROPERTY_SURFACE_COLOR, ColorUtils.colorToRgbaString(getSurfaceColor(context)))
                addProperty(PROPERTY_SLOPE_COLOR, ColorUtils.colorToRgbaString(getSlopeColor(context)))
            }
        }
    }

    companion object {
        const val PLAN_ID = "UMO_PLAN_ID"
        const val PROPERTY_STRESS_COLOR = "PROPERTY_STRESS_COLOR"
        const val PROPERTY_SLOPE_COLOR = "PROPERTY_SLOPE_COLOR"
        const val PROPERTY_SURFACE_COLOR = "PROPERTY_SURFACE_COLOR"
    }
}
