/*
 * Keeps planning and tracking counts for the paywall in a private SharedPreferences file. Both
 * counts default to 0 and are saved with apply(). The tracking key has the same text as the one in
 * LoginReminderPreferences, but the two are stored in different files.
 */
package com.cyrolix.bikeapp.preferences

import android.content.Context
import android.content.SharedPreferences

class PaywallPreferences(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    var planningCount: Int
        get() = preferences.getInt(PLANNING_COUNT, 0)
        set(count) {
            preferences.edit().putInt(PLANNING_COUNT, count).apply()
        }

    var trackingCount: Int
        get() = preferences.getInt(TRACKING_COUNT, 0)
        set(count) {
            preferences.edit().putInt(TRACKING_COUNT, count).apply()
        }

    companion object {
        private const val FILE_NAME = "com.cyrolix.PaywallPreferences"
        private const val TRACKING_COUNT = "TRACKING_COUNT"
        private const val PLANNING_COUNT = "PLANNING_COUNT"
    }
}
