// Stand-in for an internal of firebase-crashlytics (see FirebaseCrashlytics in stubs/).
package com.google.firebase.crashlytics.internal.analytics

import android.os.Bundle

fun interface AnalyticsEventLogger {
    fun logEvent(name: String, params: Bundle?)
}
