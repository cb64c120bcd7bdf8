package com.cyrolix.bikeapp.ops

import android.app.Activity
import android.content.Intent

object VersionUtils {
    /**
     * Opens the system settings where the user grants the app notification listener access.
     */
    @JvmStatic
    fun startNotificationPermissionActivity(activity: Activity) {
        activity.startActivity(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))
    }
}
