// Stand-in for an internal of firebase-crashlytics (see FirebaseCrashlytics in stubs/).
package com.google.firebase.crashlytics.internal.stacktrace

fun interface StackTraceTrimmingStrategy {
    fun getTrimmedStackTrace(stacktrace: Array<StackTraceElement>): Array<StackTraceElement>
}
