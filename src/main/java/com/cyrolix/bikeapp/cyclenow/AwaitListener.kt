/*
 * Turns a Guava ListenableFuture into a suspending call. awaitResult returns straight away when
 * the future is done. Otherwise it registers AwaitListener on the direct executor, which resumes
 * the coroutine with the value, cancels it on CancellationException, or resumes it with the
 * unwrapped cause of any other failure.
 */
package com.cyrolix.bikeapp.cyclenow

import androidx.work.DirectExecutor
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

private class AwaitListener<T>(
    private val continuation: CancellableContinuation<T>,
    private val future: ListenableFuture<T>,
) : Runnable {
    override fun run() {
        try {
            continuation.resume(future.get())
        } catch (throwable: Throwable) {
            // get() wraps worker failures in ExecutionException, so the inner cause is passed on,
            // and a throwable with no cause is passed as it is.
            val cause = throwable.cause ?: throwable
            when (throwable) {
                is CancellationException -> {
                    continuation.cancel(cause)
                }
                else -> {
                    continuation.resumeWithException(cause)
                }
            }
        }
    }
}

suspend fun <T> ListenableFuture<T>.awaitResult(): T = when {
    isDone -> {
        try {
            get()
        } catch (e: ExecutionException) {
            throw e.cause ?: e
        }
    }
    else -> {
        suspendCancellableCoroutine { continuation ->
            addListener(AwaitListener(continuation, this), DirectExecutor.INSTANCE)
        }
    }
}
