package kotlinx.coroutines.flow

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job

// The app's own helpers (not kotlinx.coroutines API), under the package their callers import.

/** Cancels the job when it is still active; a missing or finished job is left alone. */
fun Job?.cancelIfActive(): Boolean {
    if (this == null || !isActive) return false
    cancel()
    return true
}

/** Cancels a continuation nobody resumed yet; returns whether it did. */
fun CancellableContinuation<*>.cancelIfActive(): Boolean = isActive && cancel()
