/*
 * Receives Firebase Cloud Messaging events for the app. onCreate pulls the message repository and
 * work helper from the application's component and subscribes to the promotions topic, and
 * onNewToken hands the new token to that helper and subscribes again. onMessageReceived acts on
 * the first matching data key in the order inAppMsg, notification, PROMOTIONS_STALE, trackUpdated.
 * It then separately shows any notification payload, so one message can raise two notifications.
 * Both paths end in sendNotification, which posts a notification that opens a link or the main
 * screen when tapped.
 */
package com.cyrolix.bikeapp.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.api.backend.message.DataNotification
import com.cyrolix.bikeapp.api.backend.message.MessageWrapper
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.cyclenow.rides.TrackReplaceWorker
import com.cyrolix.bikeapp.dbtasks.MessageRepository
import com.cyrolix.bikeapp.manager.promotion.PromotionManager
import com.cyrolix.bikeapp.persistence.mapper.MessageMapper
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.ucdublin.R
import java.io.IOException
import timber.log.Timber

class MessagingService : FirebaseMessagingService() {

    /**
     * Set in onCreate from the app component, so they can only be used after onCreate has run.
     */
    lateinit var messageRepository: MessageRepository
    lateinit var cycleNowWork: CycleNowWork

    override fun onCreate() {
        super.onCreate()
        // The application object must implement BikeAppComponentHost, or this cast throws when the
        // service starts.
        val component = (application as BikeAppComponentHost).component
        messageRepository = component.messageRepository
        cycleNowWork = component.cycleNowWork()

        FirebaseMessaging.getInstance().subscribeToTopic(PUSH_PROMOTIONS_TOPIC)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Timber.d("Message Id %s, Type: %s", message.messageId, message.messageType)

        // Check if message contains a data payload.
        if (message.data.isNotEmpty()) {
            Timber.d("Message data payload: %s", message.data)
        }

        // Only one branch of this chain runs. For example, a message with both notification and
        // PROMOTIONS_STALE only shows the notification.
        val data = message.data
        if (data.containsKey("inAppMsg")) {
            // Do in-app messages first
            val msgString = data["inAppMsg"]
            try {
                // The message is stored before the notification is parsed. A malformed
                // notification string still leaves the in-app message saved, while a parse error
                // in the wrapper skips both.
                val wrapper = Gson().fromJson(msgString, MessageWrapper::class.java)
                messageRepository.insert(listOf(MessageMapper.from(wrapper)))

                // If there are both inAppMsg and notification, send notification as well
                if (data.containsKey("notification")) {
                    val notificationString = data["notification"]
                    parseAndSendNotification(notificationString)
                }
            } catch (e: IOException) {
                Timber.e(e)
            } catch (e: JsonParseException) {
                Timber.e(e)
            }
        } else if (data.containsKey("notification")) {
            val notificationString = data["notification"]
            try {
                parseAndSendNotification(notificationString)
            } catch (e: JsonParseException) {
                Timber.e(e)
            }
        } else if (data.containsKey("PROMOTIONS_STALE")) {
            // A stale-promotions signal only enqueues background expiry work and shows nothing.
            PromotionManager.enqueueExpirePromotions(applicationContext)
        } else if (data.containsKey("trackUpdated")) {
            data["trackUpdated"]?.let { remoteId ->
                Timber.v("trackUpdated %s", remoteId)
                // The remote ID is passed as work input under remote-id, and requireConnected
                // holds the work until a network is available.
                val request = OneTimeWorkRequest.Builder(TrackReplaceWorker::class.java)
                    .addTag("track-replace-worker")
                    .setInputData(Data.Builder().putString("remote-id", remoteId).build())
                    .setConstraints(cycleNowWork.requireConnected)
                    .build()
                cycleNowWork.workManager.enqueue(request)
                cycleNowWork.workManager.getWorkInfoByIdLiveData(request.id)
            }
        }

        // Check if message contains a notification payload.
        message.notification?.let { notification ->
            Timber.d(
                "Message tag: %s, title: %s and body: %s",
                notification.tag,
                notification.title,
                notification.body,
            )

            // A notification payload carries no link, so uri is null and a tap opens the main
            // activity's intent.
            sendNotification(
                id = notification.tag,
                title = notification.title,
                message = notification.body,
                uri = null,
            )
        }
    }

    override fun onNewToken(refreshedToken: String) {
        Timber.d("onTokenRefresh() --> %s", refreshedToken)

        cycleNowWork.uploadDeviceToken(refreshedToken)

        FirebaseMessaging.getInstance().subscribeToTopic(PUSH_PROMOTIONS_TOPIC)
    }

    fun parseAndSendNotification(notificationString: String?) {
        // Gson maps the JSON into DataNotification, whose id, title, body and uri are passed to
        // sendNotification unchanged.
        val notification = Gson().fromJson(notificationString, DataNotification::class.java)
        sendNotification(notification.id, notification.title, notification.body, notification.uri)
    }

    fun sendNotification(id: String?, title: String?, message: String?, uri: String?) {
        // With a uri, a tap opens a VIEW intent for that link. Without one, it opens
        // MainActivity's tab intent built with null.
        val intent = uri?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) } ?: MainActivity.buildOpenTabIntent(this, null)
        if (id != null) {
            intent.putExtra("com.cyrolix.bikeapp.notifications.MessagingService.NOTIFICATION_ID", id)
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The request code is the id's hash code, or 0 for a null id, so distinct ids get distinct
        // PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the
        // same code.
        val pendingIntent = PendingIntent.getActivity(this, id?.hashCode() ?: 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

        val channelId = PUSH_NOTIFICATIONS_CHANNEL
        // The channel ID also serves as the group key, so all push notifications share one group.
        val builder = NotificationCompat.Builder(this, channelId)
            .setColor(ContextCompat.getColor(this, R.color.accent))
            .setSmallIcon(R.drawable.ic_notification_24)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(message))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setGroup(PUSH_NOTIFICATIONS_CHANNEL)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The tag is the id and the number is fixed, so a new notification with the same id
        // replaces the old one, and null-id notifications replace each other.
        notificationManager.notify(id, 333, builder.build())
    }

    companion object {
        const val PUSH_PROMOTIONS_TOPIC = "PUSH_PROMOTIONS"
        const val PUSH_NOTIFICATIONS_CHANNEL = "PUSH_NOTIFICATIONS_CHANNEL"
    }
}
