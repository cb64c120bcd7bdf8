/*
 * Ends a tracking session: it marks the tracking user finished, cancels its scope and saves the
 * track header. It maps the outcome to SUCCESS, TOO_SHORT or FAILURE, then updates the service
 * flags, preferences and counters, and stops the service.
 */
package com.cyrolix.bikeapp.location

import android.content.Intent
import com.cyrolix.bikeapp.location.NavigationService.SavingStatus
import com.cyrolix.bikeapp.location.mocking.MockLocationService
import com.cyrolix.bikeapp.location.model.TrackingEvent
import com.cyrolix.bikeapp.location.tracking.TrackingUser
import kotlinx.coroutines.cancel
import timber.log.Timber

suspend fun NavigationService.runFinalizeRide(
    trackingUser: TrackingUser
) {
    // A false save result counts as TOO_SHORT, and any exception counts as FAILURE.
    val savingStatus = try {
        trackingUser.finished = true
        trackingUser.scope.cancel()
        val success = trackingUser.recordSaver.saveTrackHeader(trackingUser.progress)
        if (success) SavingStatus.SUCCESS else SavingStatus.TOO_SHORT
    } catch (e: Exception) {
        Timber.w(e)
        SavingStatus.FAILURE
    }
    serviceRunning = false
    serviceStatus.tryEmit(null)
    // On FAILURE the header id and the tracking-running flag are kept.
    if (savingStatus == SavingStatus.SUCCESS || savingStatus == SavingStatus.TOO_SHORT) {
        ridePreferences.currentHeaderId = -1L
        ridePreferences.setTrackingRunning(false)
    }

    // Usage counters rise only for saved tracks.
    if (savingStatus == SavingStatus.SUCCESS) {
        paywallPreferences.trackingCount += 1
        loginReminderPreferences.countTracking()
        userStatsPreferences.countTracking()
    }
    if (savingStatus == SavingStatus.TOO_SHORT) {
        trackingEvent.tryEmit(TrackingEvent.TrackNotSaved)
    }
    if (isMockedLocation) {
        applicationContext.stopService(Intent(applicationContext, MockLocationService::class.java))
    }
    // stopSelf runs on every path, including FAILURE.
    stopSelf()
}
