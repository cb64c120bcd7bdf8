/*
 * Names three modes for coloring route lines and builds the matching legend item lists, resolving
 * colors and strings from the given context on every call. Stress and slope legends work as
 * scales: a text-only item at each end frames a run of color-only swatches, so a legend view has
 * to accept a null color or a null description. The surface legend instead gives every swatch both
 * a color and a name. The enum entries carry no data; callers choose which companion function to
 * call.
 */
package com.cyrolix.bikeapp.ui.map.feature

import android.content.Context
import androidx.core.content.ContextCompat
import com.cyrolix.bikeapp.ui.ride.coloring.ColoringLegendItem
import com.cyrolix.ucdublin.R

enum class LineColoring {
    /**
     * No legend is tied to an entry here, so adding a mode means adding its own legend function in
     * the companion object.
     */
    STRESS, SURFACE, SLOPE;

    companion object {
        /**
         * Seven items: the minimum label, five swatches from plan_stress_1 to plan_stress_5 in
         * that order, then the maximum label. The order of the list is the order shown on screen.
         */
        fun getStressLegend(context: Context) = listOf(
            ColoringLegendItem(color = null, description = context.getString(R.string.traffic_min)),
            ColoringLegendItem(color = ContextCompat.getColor(context, R.color.plan_stress_1), description = null),
            ColoringLegendItem(color = ContextCompat.getColor(context, R.color.plan_stress_2), description = null),
            ColoringLegendItem(color = ContextCompat.getColor(context, R.color.plan_stress_3), description = null),
            ColoringLegendItem(color = ContextCompat.getColor(context, R.color.plan_stress_4), description = null),
            ColoringLegendItem(color = ContextCompat.getColor(context, R.color.plan_stress_5), description = null),
            ColoringLegendItem(color = null, description = context.getString(R.string.traffic_max)),
        )

        /**
         * Seven items, each with both a color and a description, so none of them needs the null
         * handling the scale legends rely on. The last item is the entry for unknown surfaces.
         */
        fun getSurfaceLegend(context: Context) = listOf(
            ColoringLegendItem(
                color = ContextCompat.getColor(context, R.color.surface_asphalt),
                description = context.getString(R.string.surface_type_asphalt)
            ),
            ColoringLegendItem(
                color = ContextCompat.getColor(context, R.color.surface_paved),
                description = context.getString(R.string.surface_type_paved)
            ),
            ColoringLegendItem(
                color = ContextCompat.getColor(context, R.color.surface_cobblestone),
                description = context.getString(R.string.surface_type_cobblestone)
            ),
            ColoringLegendItem(
                color = ContextCompat.getColor(context, R.color.surface_smooth_unpaved),
                description = context.getString(R.string.surface_type_smooth_unpaved)
            ),
            ColoringLegendItem(
                color = ContextCompat.getColor(context, R.color.surface_unpaved),
                description = context.getString(R.string.surface_type_unpaved)
            ),
            ColoringLegendItem(
                color = ContextCompat.getColor(context, R.color.surface_bumpy_unpaved),
                description = context.getString(R.string.surface_type_bumpy_unpaved)
            ),
            ColoringLegendItem(
                color = ContextCompat.getColor(context, R.color.plan_surface_unknown),
                description = context.getString(R.string.surface_unknown)
            ),
        )

        /**
         * Eight items: the minimum label, six swatches ordered by the number in their resource
         * names (0, 3, 6, 9, 16, 30), and the maximum label. The swatch count differs from the
         * stress legend, so a view must not assume a fixed length.
         */
        fun getSlopeLegend(context: Context) = listOf(
            ColoringLegendItem(color = null, description = context.getString(R.string.slope_min)),
            ColoringLegendItem(color = ContextCompat.getColor(context, R.color.plan_slope_0), description = null),
            ColoringLegendItem(color = ContextCompat.getColor(context, R.color.plan_slope_3), description = null),
            ColoringLegendItem(color = ContextCompat.getColor(context, R.color.plan_slope_6), description = null),
            ColoringLegendItem(color = ContextCompat.getColor(context, R.color.plan_slope_9), description = null),
            ColoringLegendItem(color = ContextCompat.getColor(context, R.color.plan_slope_16), description = null),
            ColoringLegendItem(color = ContextCompat.getColor(context, R.color.plan_slope_30), description = null),
            ColoringLegendItem(color = null, description = context.getString(R.string.slope_max)),
        )
    }
}
