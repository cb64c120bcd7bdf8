/*
 * Keeps feature-discovery counters, flags and scheduled times in their own private
 * SharedPreferences file. Each property reads its key on every get, returning a default when the
 * key is absent. Each set writes with apply(), which updates the in-memory values at once and
 * saves to disk in the background. Nothing here resets or links the values; callers decide when to
 * change them.
 */
package com.cyrolix.bikeapp.preferences

import android.content.Context
import android.content.SharedPreferences

class FeatureDiscoveryPreferences(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    var trackingChangeHandled: Boolean
        get() = preferences.getBoolean(TRACKING_CHANGE_HANDLED, false)
        set(val_) {
            // Every setter opens its own edit and applies it, so setting two properties in a row
            // makes two separate writes.
            preferences.edit().putBoolean(TRACKING_CHANGE_HANDLED, val_).apply()
        }

    /**
     * The default here is 1, not 0, so a fresh install reads 1 before anything has been stored.
     */
    var nonIconTrackingCount: Int
        get() = preferences.getInt(NON_ICON_TRACKING_COUNT, 1)
        set(val_) {
            preferences.edit().putInt(NON_ICON_TRACKING_COUNT, val_).apply()
        }

    var discoverySetCount: Int
        get() = preferences.getInt(DISCOVERY_SET_COUNT, 0)
        set(val_) {
            preferences.edit().putInt(DISCOVERY_SET_COUNT, val_).apply()
        }

    /**
     * The three schedule values default to 0L when unset; the class itself does not check their
     * meaning.
     */
    var trackingBadgeScheduleMs: Long
        get() = preferences.getLong(TRACKING_BADGE_SCHEDULE_MS, 0L)
        set(val_) {
            preferences.edit().putLong(TRACKING_BADGE_SCHEDULE_MS, val_).apply()
        }

    var routingBadgeScheduleMs: Long
        get() = preferences.getLong(ROUTING_BADGE_SCHEDULE_MS, 0L)
        set(val_) {
            preferences.edit().putLong(ROUTING_BADGE_SCHEDULE_MS, val_).apply()
        }

    var mapClickTapTargetScheduleMs: Long
        get() = preferences.getLong(MAP_CLICK_TAP_TARGET_SCHEDULE_MS, 0L)
        set(val_) {
            preferences.edit().putLong(MAP_CLICK_TAP_TARGET_SCHEDULE_MS, val_).apply()
        }

    var routeDetailViewCount: Int
        get() = preferences.getInt(ROUTE_DETAIL_VIEW_COUNT, 0)
        set(val_) {
            preferences.edit().putInt(ROUTE_DETAIL_VIEW_COUNT, val_).apply()
        }

    companion object {
        private const val FILE_NAME = "com.cyrolix.FeatureDiscoveryPreferences"
        private const val DISCOVERY_SET_COUNT = "DISCOVERY_SET_COUNT"
        private const val TRACKING_BADGE_SCHEDULE_MS = "TRACKING_BADGE_SCHEDULE_MS"
        private const val TRACKING_CHANGE_HANDLED = "TRACKING_CHANGE_HANDLED"
        private const val NON_ICON_TRACKING_COUNT = "NON_ICON_TRACKING_COUNT"
        private const val ROUTE_DETAIL_VIEW_COUNT = "ROUTE_DETAIL_VIEW_COUNT"
        private const val ROUTING_BADGE_SCHEDULE_MS = "ROUTING_BADGE_SCHEDULE_MS"
        private const val MAP_CLICK_TAP_TARGET_SCHEDULE_MS = "MAP_CLICK_TAP_TARGET_SCHEDULE_MS"
    }
}
