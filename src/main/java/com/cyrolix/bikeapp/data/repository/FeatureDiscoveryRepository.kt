/*
 * Decides when feature-discovery hints such as the routing badge, tracking badge and map-click tap
 * target are due, using counters, flags and millisecond schedules kept in preferences. A schedule
 * of 0 means not scheduled. The badges form a chain. When the routing badge is due and its count
 * is nonzero, shouldShowRoutingBadge clears it, makes the tracking badge due now and may push the
 * routing badge a day ahead. When the tracking badge is due with a nonzero count, it clears itself
 * and makes the map-click target due now. The reset methods put counters and schedules back to
 * their starting values.
 */
package com.cyrolix.bikeapp.data.repository

import androidx.core.content.edit
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.preferences.FeatureDiscoveryPreferences
import com.cyrolix.bikeapp.preferences.UserPreferences

class FeatureDiscoveryRepository(
    val preferences: FeatureDiscoveryPreferences,
    val userPreferences: UserPreferences,
    private val trackDao: TrackDao,
) {

    fun resetRouting() {
        // The counter is zeroed and the schedule is set to now, so the next routing check treats
        // the badge as due.
        preferences.preferences.edit { putInt(ROUTING_COUNT_KEY, 0) }
        preferences.routingBadgeScheduleMs = System.currentTimeMillis()
    }

    fun resetTracking() {
        preferences.preferences.edit { putInt(TRACKING_COUNT_KEY, 0) }
        // A zero schedule leaves the tracking badge hidden until planTrackingBadge runs again.
        preferences.trackingBadgeScheduleMs = 0
    }

    // delay: 0 = now, 1 = short delay, 2 = long delay
    fun planTrackingBadge(delay: Int) {
        // Delay 1 adds 120,000 ms and delay 2 adds 240,000 ms. For example, at 1,000,000 ms, delay
        // 1 gives 1,120,000. Any other value throws.
        preferences.trackingBadgeScheduleMs =
            System.currentTimeMillis() + when (delay) {
                0 -> 0L
                1 -> 2 * 60L * 1000L
                2 -> 4 * 60L * 1000L
                else -> throw NoWhenBranchMatchedException()
            }
    }

    // delay: 0 = now, 1 = short delay, 2 = long delay
    fun planMapClickDiscovery(delay: Int) {
        // Delay 1 is 3 hours (10,800,000 ms) and delay 2 is 6 hours. Any other value throws.
        preferences.mapClickTapTargetScheduleMs =
            System.currentTimeMillis() + when (delay) {
                0 -> 0L
                1 -> 3 * 60L * 60L * 1000L
                2 -> 6 * 60L * 60L * 1000L
                else -> throw NoWhenBranchMatchedException()
            }
    }

    fun replanMainDiscoveryFlow() {
        // Counts read as 0 through 5 pass, so at most six replans each push the routing badge 24
        // hours ahead. After that the schedule stays as the caller left it.
        if (preferences.preferences.getInt(DISCOVERY_SET_COUNT_KEY, 0) <= 5) {
            preferences.discoverySetCount = preferences.preferences.getInt(DISCOVERY_SET_COUNT_KEY, 0) + 1
            preferences.routingBadgeScheduleMs = System.currentTimeMillis() + 24 * 60L * 60L * 1000L
        }
    }

    /**
     * A shown tap target makes the tracking badge due now. Otherwise it becomes due after the
     * 2-minute delay.
     */
    fun routingTapTargetReaction(shown: Boolean) = planTrackingBadge(if (shown) 0 else 1)

    fun countTracking() {
        val trackingCount = preferences.preferences.getInt(TRACKING_COUNT_KEY, 0) + 1
        preferences.preferences.edit { putInt(TRACKING_COUNT_KEY, trackingCount) }
        // This counter defaults to 1 when absent, so the first call on an empty store writes 2.
        // resetIconTrackingDiscovery restores that same 1.
        preferences.nonIconTrackingCount = preferences.preferences.getInt(NON_ICON_TRACKING_COUNT_KEY, 1) + 1
    }

    fun resetMainDiscoveryCount() {
        preferences.discoverySetCount = 0
    }

    suspend fun shouldShowTrackingChangeDiscovery(): Boolean {
        // Once the change is handled, false is returned without querying the database.
        if (preferences.preferences.getBoolean(TRACKING_CHANGE_HANDLED_KEY, false)) return false
        // With no records, the change is marked handled so later calls return early. With records,
        // true keeps being returned.
        return trackDao.recordsNotEmpty().also { hasRecords ->
            if (!hasRecords) preferences.trackingChangeHandled = true
        }
    }

    fun resetTrackingChange() {
        preferences.trackingChangeHandled = false
    }

    fun shouldShowRoutingBadge(): Boolean {
        // A missing schedule defaults to the current time, so it counts as due and nonzero, and
        // the badge shows while the routing count is 0.
        if (preferences.preferences.getLong(ROUTING_BADGE_SCHEDULE_MS_KEY, System.currentTimeMillis()) <= System.currentTimeMillis()) {
            if (preferences.preferences.getLong(ROUTING_BADGE_SCHEDULE_MS_KEY, System.currentTimeMillis()) != 0L) {
                // Once counted, the next check clears the schedule, starts the tracking badge and
                // replans the routing badge.
                if (preferences.preferences.getInt(ROUTING_COUNT_KEY, 0) == 0) return true
                preferences.routingBadgeScheduleMs = 0
                planTrackingBadge(0)
                replanMainDiscoveryFlow()
            }
        }
        return false
    }

    fun shouldShowTrackingBadge(): Boolean {
        // Here a missing schedule defaults to 0, so nothing shows until a tracking badge is
        // planned.
        if (preferences.preferences.getLong(TRACKING_BADGE_SCHEDULE_MS_KEY, 0L) <= System.currentTimeMillis()) {
            if (preferences.preferences.getLong(TRACKING_BADGE_SCHEDULE_MS_KEY, 0L) != 0L) {
                if (preferences.preferences.getInt(TRACKING_COUNT_KEY, 0) == 0) return true
                preferences.trackingBadgeScheduleMs = 0
                planMapClickDiscovery(0)
            }
        }
        return false
    }

    fun shouldShowPlusRouteDetailDiscovery() = preferences.preferences.getBoolean(ROUTE_DETAIL_TO_SHOW_KEY, false)
    fun resetMapClick() {
        preferences.preferences.edit { putInt(MAP_CLICK_COUNT_KEY, 0) }
        preferences.mapClickTapTargetScheduleMs = 0L
    }

    fun resetDecentMapDiscovery() {
        // Both values are written in one edit.
        preferences.preferences.edit {
            putInt(DECENT_MAP_COUNT_KEY, 0)
            putLong(DECENT_MAP_TIMESTAMP_KEY, 0)
        }
    }

    fun resetIconTrackingDiscovery() {
        preferences.nonIconTrackingCount = 1
        preferences.preferences.edit {
            putBoolean(ICON_TRACKING_DISMISSED_KEY, false)
        }
    }

    companion object {
        const val TRACKING_COUNT_KEY = "TRACKING_COUNT"
        const val NON_ICON_TRACKING_COUNT_KEY = "NON_ICON_TRACKING_COUNT"
        const val ICON_TRACKING_DISMISSED_KEY = "ICON_TRACKING_DISMISSED"
        const val ROUTING_COUNT_KEY = "ROUTING_COUNT"
        const val ROUTE_DETAIL_TO_SHOW_KEY = "ROUTE_DETAIL_TO_SHOW"
        const val TRACKING_CHANGE_HANDLED_KEY = "TRACKING_CHANGE_HANDLED"
        const val MAP_CLICK_COUNT_KEY = "MAP_CLICK_COUNT"
        const val DECENT_MAP_COUNT_KEY = "DECENT_MAP_DISCOVERY_COUNT"
        const val DECENT_MAP_TIMESTAMP_KEY = "DECENT_MAP_DISCOVERY_TIMESTAMP"
        const val DISCOVERY_SET_COUNT_KEY = "DISCOVERY_SET_COUNT"
        const val ROUTING_BADGE_SCHEDULE_MS_KEY = "ROUTING_BADGE_SCHEDULE_MS"
        const val TRACKING_BADGE_SCHEDULE_MS_KEY = "TRACKING_BADGE_SCHEDULE_MS"
    }
}
