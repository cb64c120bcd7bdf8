// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), an analytics service
// that no registry here serves: events and user properties are logged; nothing is sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    private val userProperties = HashMap<String, String?>()

    fun logEvent(name: String, params: Bundle?) {
        Log.d(TAG, "event $name $params, user $userProperties")
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
