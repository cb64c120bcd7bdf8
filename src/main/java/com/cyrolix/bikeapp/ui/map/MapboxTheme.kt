/*
 * Holds resource IDs for route and transit colours, plan-border colours, a transit-stop drawable
 * and a map style string, and offers three presets looked up by ID. All three presets share the
 * route colours. DARK has its own border colour, stop icon and style, while LIGHT and ADVANCED
 * differ only in their style string.
 */
package com.cyrolix.bikeapp.ui.map

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.cyrolix.ucdublin.R

class MapboxTheme(
    val violetRecorded: Int,
    val redFast: Int,
    val greenBikeFriendly: Int,
    val extraSafeColor: Int,
    val bluePt: Int,
    val bluePtBikeWalk: Int,
    @ColorRes val yellowAlternative: Int,
    @ColorRes val greyWalk: Int,
    @ColorRes val selected_plan_border: Int,
    @ColorRes val selectedPlanBorderAlt: Int,
    @DrawableRes val circle_pt_stop: Int,
    @StringRes val style: Int,
) {
    /**
     * Has one entry per preset in the companion object.
     */
    enum class ID { DARK, LIGHT, ADVANCED }

    companion object {
        val DARK = MapboxTheme(
            violetRecorded = R.color.violet_recorded,
            redFast = R.color.red_fast,
            greenBikeFriendly = R.color.green_bike_friendly,
            extraSafeColor = R.color.extra_safe_color,
            bluePt = R.color.blue_pt,
            bluePtBikeWalk = R.color.blue_pt_bike_walk,
            yellowAlternative = R.color.yellow_alternative,
            greyWalk = R.color.grey_walk,
            selected_plan_border = R.color.dark_selected_plan_border,
            selectedPlanBorderAlt = R.color.dark_selected_plan_border,
            circle_pt_stop = R.drawable.ic_circle_pt_stop_dark_20,
            style = R.string.mapboxDarkStyle,
        )

        val LIGHT = MapboxTheme(
            violetRecorded = R.color.violet_recorded,
            redFast = R.color.red_fast,
            greenBikeFriendly = R.color.green_bike_friendly,
            extraSafeColor = R.color.extra_safe_color,
            bluePt = R.color.blue_pt,
            bluePtBikeWalk = R.color.blue_pt_bike_walk,
            yellowAlternative = R.color.yellow_alternative,
            greyWalk = R.color.grey_walk,
            selected_plan_border = R.color.light_selected_plan_border,
            selectedPlanBorderAlt = R.color.light_selected_plan_border,
            circle_pt_stop = R.drawable.ic_circle_pt_stop_20,
            style = R.string.mapboxLightStyle,
        )

        val ADVANCED = MapboxTheme(
            violetRecorded = R.color.violet_recorded,
            redFast = R.color.red_fast,
            greenBikeFriendly = R.color.green_bike_friendly,
            extraSafeColor = R.color.extra_safe_color,
            bluePt = R.color.blue_pt,
            bluePtBikeWalk = R.color.blue_pt_bike_walk,
            yellowAlternative = R.color.yellow_alternative,
            greyWalk = R.color.grey_walk,
            selected_plan_border = R.color.light_selected_plan_border,
            selectedPlanBorderAlt = R.color.light_selected_plan_border,
            circle_pt_stop = R.drawable.ic_circle_pt_stop_20,
            style = R.string.mapboxAdvancedStyle,
        )

        @JvmStatic
        operator fun get(id: ID?) =
            when (id) {
                ID.DARK -> DARK
                ID.ADVANCED -> ADVANCED
                else -> LIGHT
            }
    }
}
