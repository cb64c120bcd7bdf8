/*
 * Suspends the calling coroutine for the given milliseconds without blocking its thread.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

suspend fun delayFinished(delay: Long) {
    kotlinx.coroutines.delay(delay)
}
