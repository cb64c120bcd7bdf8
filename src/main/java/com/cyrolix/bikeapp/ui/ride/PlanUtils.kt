/*
 * Maps a route plan's type and label to a display caption and colour resources. The plan types
 * BIKE_PT, BIKE_RIDE and WALK_PT take priority over the label in the colour functions and the
 * resource-caption function. The Context-based caption can instead wrap a local label in a
 * template. JvmName exposes these top-level functions to Java as static methods of PlanUtils.
 */
@file:JvmName("PlanUtils")

package com.cyrolix.bikeapp.ui.ride

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import com.cyrolix.bikeapp.api.backend.routing.plan.PlanLabel
import com.cyrolix.bikeapp.api.backend.routing.plan.PlanType
import com.cyrolix.ucdublin.R

fun getRouteLabelCaption(context: Context, type: PlanType, label: PlanLabel, localLabel: String?): String =
    when {
        // EXTRA_SAFE ignores localLabel and uses the type-and-label resource, whereas FAST with
        // localLabel "Quiet" goes to the template branch.
        label == PlanLabel.EXTRA_SAFE -> context.getString(getRouteLabelCaption(type, label))
        localLabel != null -> context.getString(R.string.plan_variant_template, localLabel)
        else -> context.getString(getRouteLabelCaption(type, label))
    }

@ColorRes
fun getRouteLabelColor(type: PlanType, label: PlanLabel): Int =
        when {
            type == PlanType.BIKE_PT || type == PlanType.BIKE_RIDE || type == PlanType.WALK_PT -> R.color.blue_pt_bike_walk
            // This is checked after the type branch, so a BIKE_PT plan labelled EXTRA_SAFE still
            // gets the blue colour.
            label == PlanLabel.EXTRA_SAFE -> R.color.extra_safe_color
            label == PlanLabel.FAST -> R.color.red_fast
            label == PlanLabel.BIKE_FRIENDLY || label == PlanLabel.WALK_FRIENDLY -> R.color.green_bike_friendly
            else -> R.color.yellow_alternative
        }

@ColorRes
fun getRouteLabelDarkColor(type: PlanType, label: PlanLabel): Int =
    when {
        type == PlanType.BIKE_PT || type == PlanType.BIKE_RIDE || type == PlanType.WALK_PT -> R.color.blue_pt_bike_walk_dark
        // There is no EXTRA_SAFE case here, so that label falls through to the yellow dark colour.
        label == PlanLabel.FAST -> R.color.red_fast_dark
        label == PlanLabel.BIKE_FRIENDLY || label == PlanLabel.WALK_FRIENDLY -> R.color.green_bike_friendly_dark
        else -> R.color.yellow_alternative_dark
    }

@StringRes
fun getRouteLabelCaption(type: PlanType, label: PlanLabel): Int =
    when (type) {
        PlanType.BIKE_PT -> R.string.label_bike_pt
        PlanType.BIKE_RIDE -> R.string.label_bike_ride
        PlanType.WALK_PT -> R.string.label_walk_pt
        else -> when (label) {
            PlanLabel.EXTRA_SAFE -> R.string.label_plan_extra_safe
            PlanLabel.FAST -> R.string.label_fast
            PlanLabel.BIKE_FRIENDLY -> R.string.label_bike_friendly
            PlanLabel.WALK_FRIENDLY -> R.string.label_walk_friendly
            else -> R.string.label_alternative
        }
    }
