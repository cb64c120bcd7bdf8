// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), a crash-report
// service that no registry here serves: reports are logged with the custom keys; nothing is sent.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    private val customKeys = HashMap<String, String>()

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun recordException(throwable: Throwable) {
        Log.w("FirebaseCrashlytics", "non-fatal report, keys $customKeys", throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
