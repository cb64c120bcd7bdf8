// Stand-in for internals of firebase-crashlytics (see FirebaseCrashlytics in stubs/): a report
// of a session, and what keeps the reports.
package com.google.firebase.crashlytics.internal.common

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CrashlyticsReportWithSessionId(val sessionId: String)

class SessionReportingCoordinator(val reportPersistence: CrashlyticsReportPersistence)

object Utils {
    @JvmField
    val TASK_CONTINUATION_EXECUTOR_SERVICE: ExecutorService = Executors.newSingleThreadExecutor()
}
