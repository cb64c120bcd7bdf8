package com.cyrolix.bikeapp.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * Uses its own private preferences file. Plain key names only need to be unique within this file.
 */
class FeatureDiscoveryPreferences(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun setTrackingChangeHandled(val_: Boolean) {
        // apply() updates the in-memory value at once but writes to disk asynchronously.
        preferences.edit().putBoolean(TRACKING_CHANGE_HANDLED, val_).apply()
    }

    fun setNonIconTrackingCount(val_: Int) {
        preferences.edit().putInt(NON_ICON_TRACKING_COUNT, val_).apply()
    }

    fun setDiscoverySetCount(val_: Int) {
        preferences.edit().putInt(DISCOVERY_SET_COUNT, val_).apply()
    }

    fun setTrackingBadgeScheduleMs(val_: Long) {
        preferences.edit().putLong(TRACKING_BADGE_SCHEDULE_MS, val_).apply()
    }

    fun setRoutingBadgeScheduleMs(val_: Long) {
        preferences.edit().putLong(ROUTING_BADGE_SCHEDULE_MS, val_).apply()
    }

    fun setMapClickTapTargetScheduleMs(val_: Long) {
        preferences.edit().putLong(MAP_CLICK_TAP_TARGET_SCHEDULE_MS, val_).apply()
    }

    /**
     * Reads as 0 until a value has been set.
     */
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
