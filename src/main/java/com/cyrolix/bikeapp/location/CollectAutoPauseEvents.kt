/*
 * Collects auto-pause events for as long as the tracking flow emits, turning each into the
 * service's paused status and a state broadcast. It shares the service's handler, autostop
 * runnable, notification manager and paused field. A PAUSE event starts a delayed autostop
 * notification, and a RIDE event cancels both the pending runnable and any notification already
 * shown.
 */
package com.cyrolix.bikeapp.location

import com.cyrolix.bikeapp.location.NavigationService.RecordingStatus
import com.cyrolix.bikeapp.location.tracking.TrackingUser
import com.cyrolix.bikeapp.location.tracking.TrackingUser.AutoPauseEvent
import com.cyrolix.bikeapp.location.tracking.TrackingState

suspend fun NavigationService.collectAutoPauseEvents(
    trackingUser: TrackingUser
) {
    trackingUser.autoPauseEvent.collect { event: AutoPauseEvent ->
        var nowPaused = RecordingStatus.RUNNING
        // Don't react, if already paused by user
        if (paused != RecordingStatus.PAUSED) {
            when (event.pauseState) {
                TrackingState.Type.RIDE -> {
                    autoStopHandler.removeCallbacks(autoStopNotificationRunnable)
                    notificationManager.cancel(146)
                }

                TrackingState.Type.PAUSE -> {
                    // Removing before posting makes each PAUSE restart the 240000 ms (four-minute)
                    // delay instead of queueing several runs.
                    autoStopHandler.removeCallbacks(autoStopNotificationRunnable)
                    autoStopHandler.postDelayed(
                        autoStopNotificationRunnable,
                        240000L
                    )
                    nowPaused = RecordingStatus.AUTO_PAUSED
                }

                // The timer is left untouched here, but nowPaused stays RUNNING, so paused is set
                // to RUNNING even while an autostop is still pending.
                TrackingState.Type.PROBABLY_RIDE -> {
                    // wait for more
                }
            }
            paused = nowPaused
            broadcastState()
        }
        Unit
    }
}
