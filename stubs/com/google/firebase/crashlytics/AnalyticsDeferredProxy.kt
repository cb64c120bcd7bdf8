// Stand-in for an internal of firebase-crashlytics (see FirebaseCrashlytics in stubs/) that the
// app's code names: it hands analytics events to a logger and keeps the breadcrumb handlers.
package com.google.firebase.crashlytics

import android.util.Log
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler

class AnalyticsDeferredProxy {
    val analyticsEventLogger = AnalyticsEventLogger { name, params -> Log.d("FirebaseCrashlytics", "event $name $params") }
    private val breadcrumbHandlers = ArrayList<BreadcrumbHandler>()

    companion object {
        @JvmStatic
        fun `$r8$lambda$r6YOZKphPGa7evPx_bIfwycOmMM`(proxy: AnalyticsDeferredProxy, handler: BreadcrumbHandler) {
            synchronized(proxy) { proxy.breadcrumbHandlers.add(handler) }
        }
    }
}
