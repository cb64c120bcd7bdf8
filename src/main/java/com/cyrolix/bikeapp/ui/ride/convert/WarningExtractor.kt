/*
 * Turns the warning attached to a planned location into a WarningRecord with an icon, a title, an
 * optional detail line and the given distance. The warning type chooses the text, which comes
 * either from string resources or from the warning's properties map. The type also chooses the
 * drawable, in a separate lookup. The two helper functions at the end format the length-based
 * detail lines. A location without a warning yields null.
 */
package com.cyrolix.bikeapp.ui.ride.convert

import android.content.Context
import com.cyrolix.bikeapp.api.backend.routing.plan.PlannedLocation
import com.cyrolix.bikeapp.api.backend.routing.plan.WarningType.*
import com.cyrolix.ucdublin.R

fun extractWarningProperties(
    context: Context,
    loc: PlannedLocation,
    distance: Long
): WarningRecord? {
    // A location without a warning produces no record, and the code below relies on the warning
    // being non-null.
    val warning = loc.warning ?: return null

    val title: String?
    val snippet: String?
    when (warning.type) {
        CROSSING -> {
            title = context.getString(R.string.warning_crossing)
            snippet = context.getString(R.string.warning_dismount)
        }
        FOOTWAY -> {
            title = context.getString(R.string.warning_footway)
            // Property values are cast to String?, so a non-string value stored under "length"
            // throws instead of being skipped.
            snippet = makeDismountSnippet(context, warning.properties["length"] as String?)
        }
        STEPS -> {
            title = context.getString(R.string.warning_stair)
            snippet = makeLengthSnippet(warning.properties["length"] as String?)
        }
        STEEP_UPHILL -> {
            val len = warning.properties["length"] as String?
            val slope = warning.properties["slope"] as String?
            title = context.getString(R.string.warning_elev)
            // Both values must be present; with length "120" and slope "8" the snippet reads "120
            // m, 8 %", and if either is missing the snippet is null.
            snippet = if (len != null && slope != null) {
                "$len m, $slope %"
            } else {
                null
            }
        }
        NO_ENTRY -> {
            title = context.getString(R.string.warning_no_entry)
            snippet = makeDismountSnippet(context, warning.properties["length"] as String?)
        }
        HIGH_STRESS -> {
            title = context.getString(R.string.warning_high_stress)
            snippet = makeLengthSnippet(warning.properties["length"] as String?)
        }
        TTF_TRAFFIC_JAM -> {
            title = context.getString(R.string.feedback_traffic_jam)
            // Each TTF type uses the raw ttfId property as its snippet, which is null when the
            // property is absent.
            snippet = warning.properties["ttfId"] as String?
        }
        TTF_VANDALISM -> {
            title = context.getString(R.string.feedback_vandalism)
            snippet = warning.properties["ttfId"] as String?
        }
        TTF_BIKE_STAND -> {
            title = context.getString(R.string.feedback_bike_stand)
            snippet = warning.properties["ttfId"] as String?
        }
        TTF_CROWD -> {
            title = context.getString(R.string.feedback_crowd)
            snippet = warning.properties["ttfId"] as String?
        }
        TTF_POTHOLE -> {
            title = context.getString(R.string.feedback_pothole)
            snippet = warning.properties["ttfId"] as String?
        }
        TTF_ROAD_CLOSURE -> {
            title = context.getString(R.string.feedback_road_closure)
            snippet = warning.properties["ttfId"] as String?
        }
        TTF_DANGER -> {
            title = context.getString(R.string.feedback_danger)
            snippet = warning.properties["ttfId"] as String?
        }
        // WARNING and every type not listed above take their title and description straight from
        // the properties, so a record can end up with no title and no snippet.
        WARNING -> {
            title = if (warning.properties["title"] != null) {
                warning.properties["title"] as String?
            } else {
                null
            }
            snippet = if (warning.properties["description"] != null) {
                warning.properties["description"] as String?
            } else {
                null
            }
        }
        else -> {
            title = if (warning.properties["title"] != null) {
                warning.properties["title"] as String?
            } else {
                null
            }
            snippet = if (warning.properties["description"] != null) {
                warning.properties["description"] as String?
            } else {
                null
            }
        }
    }

    // The icon is chosen apart from the text above. FOOTWAY and NO_ENTRY share the dismount sign,
    // and any unlisted type gets the transparent drawable, so every record carries a valid
    // drawable id.
    val icon = when (warning.type) {
        CROSSING -> R.drawable.warning_crossing_36
        FOOTWAY, NO_ENTRY -> R.drawable.dismount_sign_36
        STEPS -> R.drawable.stair_sign_36
        STEEP_UPHILL -> R.drawable.elevation_sign_36
        HIGH_STRESS -> R.drawable.warning_cars_36
        TTF_TRAFFIC_JAM -> R.drawable.feedback_traffic_jam_color
        TTF_VANDALISM -> R.drawable.feedback_vandalism_color
        TTF_BIKE_STAND -> R.drawable.feedback_bike_stand_color
        TTF_POTHOLE -> R.drawable.feedback_pothole_color
        TTF_CROWD -> R.drawable.feedback_crowd_color
        WARNING -> R.drawable.warning_sign_36
        TTF_DANGER -> R.drawable.feedback_warning_color
        TTF_ROAD_CLOSURE -> R.drawable.feedback_road_closure_color
        else -> R.drawable.transparent
    }

    return WarningRecord(icon, title, snippet, distance)
}

/**
 * When a length is given, it fills the format argument of the dismount-length string. Without one,
 * the plain dismount string is used, so this helper never returns null.
 */
fun makeDismountSnippet(context: Context, length: String?) =
    length?.let { context.getString(R.string.warning_dismount_length, it) }
        ?: context.getString(R.string.warning_dismount)

/**
 * Appends the metre unit, so "35" becomes "35 m". A null length gives a null snippet.
 */
fun makeLengthSnippet(length: String?) = length?.let { "$it m" }
