/*
 * Adapts Kotlin's coroutine Continuation to two callbacks: resumeWith sends a success value to
 * resume and a failure to resumeWithException, while subclasses still supply the context.
 */
package com.cyrolix.bikeapp.core.utils

abstract class Continuation<T> : kotlin.coroutines.Continuation<T> {
    abstract fun resume(value: T)
    abstract fun resumeWithException(exception: Throwable)

    @Suppress("UNCHECKED_CAST")
    override fun resumeWith(result: kotlin.Result<T>) {
        val exception = result.exceptionOrNull()
        if (exception == null) {
            return resume(result.getOrNull() as T)
        } else {
            resumeWithException(exception)
        }
    }
}
