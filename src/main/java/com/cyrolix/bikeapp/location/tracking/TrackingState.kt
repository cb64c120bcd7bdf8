/*
 * Keeps mutable tracking status between location updates: the ride/pause classification, where a
 * probable ride began, recent line locations, and a clock for seconds since a manual resume.
 */
package com.cyrolix.bikeapp.location.tracking

import android.os.SystemClock
import com.cyrolix.bikeapp.core.data.model.TimedLocation
import java.util.LinkedList

class TrackingState(val useManualResumeTime: Boolean = true) {
    
    enum class Type {
        RIDE, PAUSE, PROBABLY_RIDE
    }
    
    var state = Type.RIDE
    var firstLocationOfProbablyRide: TimedLocation? = null
    val lastLineLocations = LinkedList<TimedLocation>()
    
    var manualResumeTime = 0L
    val secondsSinceManualResume: Int
        get() {
            // With the flag off this returns Int.MAX_VALUE; a zero time means unset, so the first
            // read stamps now and returns 0.
            if (!useManualResumeTime) return Int.MAX_VALUE
            if (manualResumeTime == 0L) manualResumeTime = SystemClock.elapsedRealtime()
            return ((SystemClock.elapsedRealtime() - manualResumeTime) / 1000).toInt()
        }
}
