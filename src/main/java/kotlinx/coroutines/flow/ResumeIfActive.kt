package kotlinx.coroutines.flow

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * The app's own helper (not kotlinx.coroutines API), under the package its callers import:
 * resumes with [value] only while the continuation still waits, so a late or second callback
 * is dropped instead of throwing.
 */
fun <T> CancellableContinuation<T>.resumeIfActive(value: T) {
    if (isActive) resume(value)
}
