/*
 * Listens to system notifications and reports each one not coming from the app's own tracking
 * notification by sending a local broadcast. It can also be told to unbind itself by a local
 * ACTION_DISMISS broadcast. The receiver for that broadcast is registered in onCreate and removed
 * in onDestroy. If a dismiss arrives before the listener is connected, it is stored and carried
 * out in onListenerConnected. Unbinding only happens on API 24 (N) and later.
 */
package com.cyrolix.bikeapp.ui.ride.dimming

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.annotation.RequiresApi
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import timber.log.Timber

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class NotificationService : NotificationListenerService() {
    /**
     * True from onListenerConnected until onListenerDisconnected; it decides whether a dismiss
     * unbinds now or is deferred.
     */
    private var listenerConnected: Boolean = false
    /**
     * This is a pending dismiss that arrived while not connected; the next connect consumes and
     * clears it.
     */
    private var unbindRequest: Boolean = false

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Below N a dismiss is ignored entirely: the service neither unbinds nor records a
            // deferred request.
            if (intent.action == ACTION_DISMISS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (listenerConnected)
                    unbind()
                else
                    unbindRequest = true
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, IntentFilter().apply {
            addAction(ACTION_DISMISS)
        })
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        listenerConnected = true
        if (unbindRequest) {
            unbindRequest = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                unbind()
        }
    }

    override fun onListenerDisconnected() {
        listenerConnected = false
        super.onListenerDisconnected()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)
        // The app's own tracking notification is not reported
        val isExternalNotification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            sbn?.notification?.channelId != "TRACKING_CHANNEL"
        else
            sbn?.packageName != applicationContext.packageName

        if (isExternalNotification) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(ACTION_NEW_NOTIFICATION_EVENT))
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun unbind() {
        // Any exception from requestUnbind is logged and not rethrown, so a dismiss broadcast does
        // not propagate an error out of onReceive.
        try {
            requestUnbind()
            Timber.d("NotificationService unbind successfully")
        } catch (ex: Exception) {
            Timber.w(ex, "failed to unbind NotificationService")
        }
    }

    companion object {
        const val ACTION_DISMISS = "com.cyrolix.bikeapp.ui.ride.dimming.ACTION_DISMISS"
        const val ACTION_NEW_NOTIFICATION_EVENT = "com.cyrolix.bikeapp.ui.ride.dimming.NEW_NOTIFICATION_EVENT"

        fun getComponentListener(context: Context): ComponentName =
            ComponentName(context, NotificationService::class.java)
    }
}
