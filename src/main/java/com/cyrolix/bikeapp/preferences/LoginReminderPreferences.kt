/*
 * Counts tracking events in a private SharedPreferences file.
 */
package com.cyrolix.bikeapp.preferences

import android.content.Context
import android.content.SharedPreferences

class LoginReminderPreferences(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Reads the stored count, 0 if absent, and writes back one more, so the first call stores 1.
     */
    fun countTracking() {
        val currentCount = preferences.getInt(TRACKING_COUNT, 0)
        preferences.edit().putInt(TRACKING_COUNT, currentCount + 1).apply()
    }

    companion object {
        private const val FILE_NAME = "com.cyrolix.LoginReminderPreferences"
        private const val TRACKING_COUNT = "TRACKING_COUNT"
    }
}
