/*
 * Forwards Timber log calls of warning priority and above to Crashlytics. Each call first sets the
 * priority, tag and message as custom keys, which replace those of earlier calls. It then records
 * the throwable, or a new Exception built from the message when no throwable is given.
 */
package com.cyrolix.bikeapp.ui.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey(CRASHLYTICS_KEY_PRIORITY, Integer.toString(priority))
        if (tag != null) {
            crashlytics.setCustomKey(CRASHLYTICS_KEY_TAG, tag)
        }
        crashlytics.setCustomKey(CRASHLYTICS_KEY_MESSAGE, message)

        if (t == null) {
            // This exact message without a throwable records nothing, but the keys above are
            // already set.
            if (message == "Request failed due to a permanent error: Canceled" /* ignore */) {
                return
            }
            crashlytics.recordException(Exception(message))
        } else {
            crashlytics.recordException(t)
        }
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        // Timber consults this before calling log, so verbose, debug and info calls never reach
        // Crashlytics.
        return priority >= Log.WARN
    }

    companion object {
        private const val CRASHLYTICS_KEY_PRIORITY = "priority"
        private const val CRASHLYTICS_KEY_TAG = "tag"
        private const val CRASHLYTICS_KEY_MESSAGE = "message"
    }
}
