/*
 * Stores the smart-feedback status and reads an app start count from a SharedPreferences instance
 * that the caller supplies.
 */
package com.cyrolix.bikeapp.preferences

import android.content.SharedPreferences
import com.cyrolix.bikeapp.ops.feedback.SmartFeedbackStatus
import java.util.Locale
import timber.log.Timber

open class FeedbackPreferences(val preferences: SharedPreferences) {
    private companion object {
        const val PREF_SMART_FEEDBACK_STATUS = "com.cyrolix.bikeapp.smart_feedback_status"
        private const val PREF_APP_START_COUNT = "com.cyrolix.bikeapp.app_start_count"
    }

    open fun setSmartFeedbackStatus(status: SmartFeedbackStatus) {
        Timber.d("set status SmartFeedback %s", status)
        // The status is saved as its toString() in upper case using Locale.US, so the stored text
        // does not depend on the device locale.
        preferences.edit()
            .putString(PREF_SMART_FEEDBACK_STATUS, status.toString().uppercase(Locale.US))
            .apply()
    }

    /**
     * Returns 0 until the key has been written; nothing in this class writes it.
     */
    fun getAppStartCount(): Int {
        return preferences.getInt(PREF_APP_START_COUNT, 0)
    }


}
