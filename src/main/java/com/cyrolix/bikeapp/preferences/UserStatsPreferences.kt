/*
 * Keeps usage counters in a separate private SharedPreferences file; countTracking increments the
 * tracking count, and planningCount only reads its count.
 */
package com.cyrolix.bikeapp.preferences

import android.content.Context
import android.content.SharedPreferences

class UserStatsPreferences(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("com.cyrolix.UserStatsPreferences", Context.MODE_PRIVATE)

    fun countTracking() {
        // A missing count reads as 0, so the first call stores 1.
        val count = preferences.getInt(KEY_TRACKING_COUNT, 0) + 1
        preferences.edit().putInt(KEY_TRACKING_COUNT, count).apply()
    }

    val planningCount: Int
        get() = preferences.getInt(KEY_PLANNING_COUNT, 0)

    companion object {
        private const val KEY_TRACKING_COUNT = "tracking_count"
        private const val KEY_PLANNING_COUNT = "planning_count"
    }
}
