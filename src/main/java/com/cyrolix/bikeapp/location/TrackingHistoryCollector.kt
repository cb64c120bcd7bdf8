/*
 * Turns each tracking progress update into the text of the service's foreground notification.
 * Distance and duration are formatted and stored in the service's notification body state. The
 * notification is then rebuilt and posted. run gives the body direct access to the service's
 * formatter, state and manager.
 */
package com.cyrolix.bikeapp.location

import androidx.core.app.NotificationManagerCompat
import com.cyrolix.bikeapp.location.model.TrackingHistory
import com.cyrolix.bikeapp.ui.utils.DirectionInstructionUtils
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector

class TrackingHistoryCollector(private val service: NavigationService) :
    FlowCollector<TrackingHistory> {
    override suspend fun emit(value: TrackingHistory) = service.run {
        val progress = value.progress
        // Distance is cut to a whole number before the formatter rounds it, e.g. 1234.9 becomes
        // 1234.
        val (distanceNumber, distanceUnit) =
            distanceFormatter.distanceAndUnitRounded(
                progress.distance.toInt(),
            )
        // Duration is divided by 1000 before formatting, e.g. 90000 becomes 90.
        val durationStr =
            DirectionInstructionUtils.getDurationStringUpToHoursWithMinutes(progress.duration / 1000)
        // Text reads number, unit, a dot operator, then duration, using the default locale.
        notificationBodyState.zzb = String.format(
            Locale.getDefault(),
            "%s %s \u22C5 %s",
            distanceNumber,
            distanceUnit,
            durationStr,
        )
        notificationBodyState.zza = true
        // Posting under the same id each time updates one notification in place instead of adding
        // new ones.
        notificationManager.notify(
            42,
            buildForegroundNotification(),
        )
    }
}
