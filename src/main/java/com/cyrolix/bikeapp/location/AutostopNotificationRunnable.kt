/*
 * Posts a high-priority notification, under id 146, that reopens the service's window, and logs an
 * analytics event each time it runs. The runnable holds only the service and reads its walk flag,
 * strings, intent builder and notification manager when it runs. collectAutoPauseEvents posts it
 * to the service's handler with a delay and cancels it on resumed riding. The extension function
 * at the end runs it at once on the calling thread.
 */
package com.cyrolix.bikeapp.location

import android.app.Notification
import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.ucdublin.R

class AutostopNotificationRunnable(private val service: NavigationService) : Runnable {

    override fun run() {
        // The analytics event is logged before the notification is built, so it is recorded on
        // every run, even when the notification only replaces an existing one.
        AnswersUtils.logEvent(AnswersType.BUSINESS, "Autopause", "AutostopNotification")
        // The fixed request code with FLAG_UPDATE_CURRENT makes repeated runs reuse one
        // PendingIntent and refresh its extras, rather than creating a new one.
        val contentIntent = PendingIntent.getActivity(
            service,
            73,
            service.buildWindowIntent(true),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(service, "RIDE_INFO_CHANNEL")
            .setColor(ContextCompat.getColor(service, R.color.accent))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSmallIcon(R.drawable.ic_notification_24)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setContentTitle(
                service.getString(
                    if (service.isWalk) {
                        R.string.autostop_notification_title_generic
                    } else {
                        R.string.autostop_notification_title
                    }
                )
            )
            .setContentText(service.getString(R.string.autostop_notification_body))
            // DEFAULT_ALL includes the lights, so FLAG_SHOW_LIGHTS is set as well
            .setDefaults(Notification.DEFAULT_ALL)
            .setOnlyAlertOnce(true)
            .build()

        // Id 146 is the id that collectAutoPauseEvents cancels, so a later notify replaces this
        // notification, and setOnlyAlertOnce keeps the replacement silent while it is still shown.
        service.notificationManager.notify(146, notification)
    }
}

/**
 * The cast throws ClassCastException if the notifier's context is not a NavigationService.
 */
fun NavigationNotifier.sendAutoStopNotification() = AutostopNotificationRunnable(context as NavigationService).run()
