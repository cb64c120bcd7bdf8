// Stand-in for internals of firebase-crashlytics (see FirebaseCrashlytics in stubs/): the executor
// its tasks continue on.
package com.google.firebase.crashlytics.internal.common

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object Utils {
    @JvmField
    val TASK_CONTINUATION_EXECUTOR_SERVICE: ExecutorService = Executors.newSingleThreadExecutor()
}
