/*
 * Does two unrelated jobs that share the mutable interval field: it trims Crashlytics stack
 * traces, and it computes speed, acceleration and score values between two timed locations. When
 * trimming, interval is the frame limit for classId 1, and for other ids it is the number of
 * copies of a repeated run of frames that are kept. calculateStats uses interval as a fallback
 * session counter and increments it, so calling that method with a null sessionId also changes
 * later trimming limits.
 */
package com.cyrolix.bikeapp.location.filter

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import com.cyrolix.bikeapp.core.data.model.TimedLocation
import com.cyrolix.bikeapp.location.filter.LocationStats
import com.cyrolix.bikeapp.ui.utils.GeoUtils
import java.util.Arrays

internal class SessionInterval : StackTraceTrimmingStrategy {
    // 1 keeps frames from both ends of a stack trace, other values collapse repeated frame sequences;
    // 1 and 2 skip the hour range check
    @JvmField
    val classId: Int

    @JvmField
    var interval = 0

    /**
     * classId 3 with interval 0, so trimming keeps only the first copy of any repeated run.
     */
    constructor() {
        classId = 3
    }

    constructor(interval: Int, classId: Int) {
        this.classId = classId
        // Example: (30, 3) throws IllegalArgumentException, while (30, 1) is accepted.
        if (classId != 1 && classId != 2) {
            require(!(interval < 1 || interval > 24)) {
                "The interval passed in must be an an integer in the range of 1 to 24 hours."
            }
        }
        this.interval = interval
    }

    override fun getTrimmedStackTrace(stacktrace: Array<StackTraceElement>): Array<StackTraceElement> {
        if (classId == 1) {
            val maxFrames = interval
            if (stacktrace.size > maxFrames) {
                // Example: interval 5 and 10 frames keep frames 0 to 2 and 8 to 9, with the odd
                // extra frame going to the front.
                val backHalf = maxFrames / 2
                val frontHalf = maxFrames - backHalf
                val trimmed = arrayOfNulls<StackTraceElement>(maxFrames)
                System.arraycopy(stacktrace, 0, trimmed, 0, frontHalf)
                System.arraycopy(stacktrace, stacktrace.size - backHalf, trimmed, frontHalf, backHalf)
                @Suppress("UNCHECKED_CAST")
                return trimmed as Array<StackTraceElement>
            }
            return stacktrace
        }
        // Example, interval 2 on A B A B A B C: A and B are copied, the repeat at index 2 is kept
        // as the second copy, the third A B is skipped, then C is copied, giving A B A B C.
        val maxSize = interval
        val seenElements: MutableMap<StackTraceElement, Int> = HashMap()
        var insertIndex = 0
        val newStack = arrayOfNulls<StackTraceElement>(stacktrace.size)
        var totalRegionLength = 1
        var i = 0
        while (i < stacktrace.size) {
            val element = stacktrace[i]
            val lastIdx = seenElements[element]
            var lastInRegion = i
            // A match needs the whole run from this frame's last sighting up to i to repeat right
            // at i; frames inside a skipped run are never recorded in seenElements.
            if (lastIdx != null && regionMatches(stacktrace, lastIdx, i)) {
                val regionLength = i - lastIdx
                if (totalRegionLength < maxSize) {
                    System.arraycopy(stacktrace, i, newStack, insertIndex, regionLength)
                    insertIndex += regionLength
                    totalRegionLength++
                }
                lastInRegion = i + regionLength - 1
            } else {
                newStack[insertIndex++] = stacktrace[i]
                totalRegionLength = 1
            }
            seenElements[element] = i
            i = lastInRegion + 1
        }
        val finalStack = arrayOfNulls<StackTraceElement>(insertIndex)
        System.arraycopy(newStack, 0, finalStack, 0, insertIndex)
        @Suppress("UNCHECKED_CAST")
        return if (insertIndex < stacktrace.size) finalStack as Array<StackTraceElement> else stacktrace
    }

    /**
     * Checks that starting at some position p1 matches the length defined by p2
     *
     * @param list that we are checking
     * @param p1   position to start at
     * @param p2   pointer to position that is the same, but shifted to a larger index
     * @return true if two positions have the same sequence of elements starting at them up to p2.
     */
    private fun regionMatches(
        list: Array<StackTraceElement>,
        p1: Int,
        p2: Int
    ): Boolean {
        val regionLength = p2 - p1
        // A repeat cut short by the end of the list never matches.
        if (p2 + regionLength > list.size) {
            return false
        }
        val region1 = list.copyOfRange(p1, p1 + regionLength)
        val region2 = list.copyOfRange(p2, p2 + regionLength)
        return Arrays.equals(region1, region2)
    }

    fun calculateStats(
        lastStats: LocationStats,
        location: TimedLocation,
        sessionId: Int?
    ): LocationStats {
        val distanceM = GeoUtils.robustDistance(lastStats.location, location)
        // Milliseconds become seconds; equal times make distanceS zero, and Double division then
        // yields infinite or NaN speed and acceleration.
        val distanceS = (location.time - lastStats.location.time) / 1000.0
        val speedMPS = distanceM / distanceS
        val accelerationMS2 = (speedMPS - lastStats.speedMPS) / distanceS
        val accelerationPoints = updateAccelerationPoints(lastStats.points, accelerationMS2)
        val speedPoints = updateSpeedPoints(lastStats.points, speedMPS)
        // A given sessionId wins; when it is null, the current interval is used and then
        // incremented.
        return LocationStats(
            sessionId ?: interval++,
            location,
            distanceM,
            distanceS,
            speedMPS,
            accelerationMS2,
            accelerationPoints,
            speedPoints,
            lastStats.index,
            1.0
        )
    }

    fun updateAccelerationPoints(points: Double, accelerationMS2: Double): Double {
        val v = when {
            accelerationMS2 <= 1.0 -> 1.0
            accelerationMS2 <= 2.0 -> 0.0
            else -> -1.0
        }
        return updateWeighted(points, v)
    }

    fun updateSpeedPoints(points: Double, speedMPS: Double): Double {
        val v = when {
            speedMPS <= 18.0 -> 1.0
            speedMPS <= 24.0 -> 0.0
            else -> -1.0
        }
        return updateWeighted(points, v)
    }

    /**
     * Example: previous points 0.1 and v -1.0 give -0.25, while previous points of 0.25 or more
     * pass v through unchanged.
     */
    fun updateWeighted(points: Double, v: Double): Double {
        return if (points >= 0.25) v else v * 0.25
    }
}
