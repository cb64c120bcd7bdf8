// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics), an analytics
// service that no registry here serves whole: trackers build hits and log them; nothing is sent.
package com.google.android.gms.analytics

import android.content.Context
import android.util.Log

class GoogleAnalytics private constructor() {
    fun newTracker(trackingId: String) = Tracker(trackingId)

    companion object {
        private val instance = GoogleAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}

class Tracker internal constructor(private val trackingId: String) {
    private val fields = HashMap<String, String?>()

    /** Whether exceptions are reported. */
    @JvmField
    var zza: Boolean = false

    /** A field kept for every later hit. */
    fun set(key: String, value: String?) {
        fields[key] = value
    }

    fun send(hit: Map<String, String>) {
        Log.d("GoogleAnalytics", "$trackingId: ${fields + hit}")
    }
}

object HitBuilders {
    open class HitBuilder<T : HitBuilder<T>> {
        private val hit = HashMap<String, String>()

        @Suppress("UNCHECKED_CAST")
        fun set(key: String, value: String?): T {
            if (value != null) hit[key] = value
            return this as T
        }

        fun setCustomDimension(index: Int, value: String): T = set("&cd$index", value)

        fun build(): Map<String, String> = HashMap(hit)
    }

    class EventBuilder : HitBuilder<EventBuilder>() {
        init {
            set("&t", "event")
        }
    }

    class ScreenViewBuilder : HitBuilder<ScreenViewBuilder>() {
        init {
            set("&t", "screenview")
        }
    }
}
