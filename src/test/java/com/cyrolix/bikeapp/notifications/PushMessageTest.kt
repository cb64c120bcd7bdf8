/*
 * Feeds data messages to MessagingService the way FCM would, as a RemoteMessage built from a
 * Bundle of string pairs. It then checks what the message left behind: rows in the message
 * database, notifications in the shadowed NotificationManager, the intents those notifications
 * carry, and requests the test backend receives. Database reads and message delivery run on a
 * worker thread that is joined before the check, so each assertion sees finished work. The
 * component, server, app, idleUntil and signInAsGuest members come from AppTest.
 */
package com.cyrolix.bikeapp.notifications

import android.app.NotificationManager
import android.os.Bundle
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.history.RidesFragment
import com.cyrolix.bikeapp.ui.history.syncedRide
import kotlinx.coroutines.runBlocking
import com.cyrolix.bikeapp.persistence.AppDatabase
import com.cyrolix.bikeapp.persistence.model.MessageRecord
import com.cyrolix.bikeapp.ui.activities.awaitReceived
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.activities.openLink
import com.cyrolix.bikeapp.ui.main.explore.allFragments
import com.cyrolix.ucdublin.R
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.RemoteMessage
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push data message as it arrives: the in-app message is stored and a notification shown whose link opens the app there and is marked opened; a ride update starts its replacement. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest : AppTest() {
    /** FCM hands a message to the service on a background thread. */
    private fun receive(vararg data: Pair<String, String>) = Robolectric.buildService(MessagingService::class.java).create().get().let { service ->
        thread { service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (key, value) -> putString(key, value) } })) }.join()
    }

    /**
     * Returns null when no row has this id, and also when more than one does, because singleOrNull
     * gives null for both.
     */
    private fun stored(id: String): MessageRecord? {
        var record: MessageRecord? = null
        // The read runs on its own thread. join() returns only after record is assigned, so the
        // caller sees the loaded value.
        thread { record = (component.provideAppDatabaseProvider.get() as AppDatabase).messageDao().loadAllByIdsSync(listOf(id)).singleOrNull() }.join()
        return record
    }

    @Test
    fun anInAppMessageIsStoredAndItsNotificationOpensTheApp() {
        // One message carries both keys: inAppMsg holds the full stored record and notification
        // holds what is shown, including the link.
        receive(
            "inAppMsg" to """{"id": "msg-push", "created": "2024-05-01T09:00:00.000+0000", "displayFrom": "2024-05-01T09:00:00.000+0000",
                "validUntil": "2030-12-31T23:59:59.000+0000", "payload": {"title": "Ride day", "body": "Ride to campus today", "type": "MSG_BUBBLE"}}""",
            "notification" to """{"id": "msg-push", "title": "Ride day", "body": "Ride to campus today", "uri": "ucdublin://rides"}""",
        )
        assertEquals("Ride day", stored("msg-push")!!.message.title)

        // The notification is looked up under the message id as its tag.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification("msg-push", 333)
        assertEquals(MessagingService.PUSH_NOTIFICATIONS_CHANNEL, notification.channelId)
        assertEquals("Ride day", shadowOf(notification).contentTitle)
        FirebaseAuth.getInstance().signInAnonymously()
        // The notification's PendingIntent is opened like a link: openLink resolves it, runs the
        // activity that takes it, and returns the intent that activity starts.
        val home = Robolectric.buildActivity(MainActivity::class.java, openLink(shadowOf(notification.contentIntent).savedIntent)).setup().get()
        idleUntil { home.allFragments().any { it is RidesFragment } }
        // The opened report waits for a validated network, so it is sent only after this.
        online()
        // The report names the notification's own id.
        assertEquals("msg-push", server.awaitReceived("notificationopened")["msgid"].asString)
    }

    @Test
    fun anInAppMessageWithoutItsContentIsDroppedWithItsNotification() {
        // The inAppMsg has an id but no payload or dates, so neither it nor the notification sent
        // with it may be kept.
        receive("inAppMsg" to """{"id": "msg-empty"}""", "notification" to """{"id": "msg-empty", "title": "Ride day"}""")
        assertEquals(null, stored("msg-empty"))
        // Counts every notification, not just this id, so one shown under another tag would also
        // fail the test.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }

    @Test
    fun aMalformedMessageIsDropped() {
        // Called directly on the test thread; an exception out of onMessageReceived would fail the
        // test.
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        // Both bodies are cut-off JSON, one under each key.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("inAppMsg", "{\"id\": \"msg-cut\", \"payload\": ") }))
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("notification", "{\"id\": \"msg-cut\", ") }))
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }

    @Test
    fun eachNotificationOpensWithItsOwnId() {
        // Both notifications share the same uri, so only the id can tell their intents apart.
        receive("notification" to """{"id": "msg-1", "title": "Ride day", "uri": "ucdublin://rides"}""")
        receive("notification" to """{"id": "msg-2", "title": "Ride night", "uri": "ucdublin://rides"}""")
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification("msg-2", 333)
        // The second notification's intent must carry msg-2, not the first one's id.
        assertEquals("msg-2", shadowOf(notification.contentIntent).savedIntent.getStringExtra(MainActivity.EXTRA_MESSAGING_NOTIFICATION_ID))
    }

    @Test
    fun aRideUpdatedOnTheServerIsReplaced() {
        // syncedRide needs a signed-in user for the ride to get a remote id.
        signInAsGuest()
        val id = syncedRide()
        // Re-reads the remote id each time it is called, so it always reflects the stored header.
        val remoteId = { runBlocking { component.trackDao().queryRemoteIds(id) }?.remoteAuthTrackId }
        server.tracks[remoteId()]!!.addProperty("name", "Renamed on the web")
        // The message carries only the remote id; the new name can only come from the server copy
        // changed above.
        receive("trackUpdated" to remoteId()!!)
        // Passes once the local header has been replaced with the server's version.
        idleUntil { runBlocking { component.trackDao().loadHeaderSuspend(id) }?.name == "Renamed on the web" }
    }
}
