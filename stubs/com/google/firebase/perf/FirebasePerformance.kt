// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no
// registry here serves: a trace logs its name and duration when it stops; nothing is sent.
package com.google.firebase.perf

import android.os.SystemClock
import android.util.Log

class Trace internal constructor(private val name: String) {
    private val start = SystemClock.elapsedRealtime()

    fun stop() {
        Log.d("FirebasePerformance", "trace $name: ${SystemClock.elapsedRealtime() - start} ms")
    }
}

object FirebasePerformance {
    @JvmStatic
    fun startTrace(name: String) = Trace(name)
}
