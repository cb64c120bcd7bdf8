/*
 * Turns raw fused-provider fixes into rated TimedLocation values for the LocationUser.
 * onLocationResult hands the newest fix to onLocationChanged, which drops the first two fixes and
 * stamps the rest through TimedLocationBuilder. It then rates each fix against a rolling memory of
 * up to seven LocationStats, and against the last fix that reached quality 2, before passing it on
 * with an onlineQuality of 0, 1 or 2. A 20 s coroutine timer, restarted by every fix under 50 m
 * accuracy, reports weak location when it runs out.
 */
package com.cyrolix.bikeapp.location.filter

import android.location.Location
import android.os.SystemClock
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.cyrolix.bikeapp.core.data.model.LocationUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.cancelIfActive
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The scope launches the weak-GPS timer, and fixTimestamp chooses whether fix times are rebuilt
 * from the elapsed-realtime clock.
 */
internal class AdvancedLocationListener(
    private val user: LocationUser,
    private val scope: CoroutineScope,
    fixTimestamp: Boolean = true,
) : LocationCallback() {

    /**
     * Counts every fix received, so the first two can be ignored.
     */
    private var counter = 0

    private val locationBuilder = TimedLocationBuilder(fixTimestamp)
    private val factory = SessionInterval()
    /**
     * Holds rated records oldest first, and is trimmed to at most 7 after each append.
     */
    private val memory = LinkedList<LocationStats>()
    /**
     * The pending 20 s timer; it is replaced whenever an accurate fix arrives.
     */
    private var weakGpsJob: Job? = null

    /**
     * The most recent record whose onlineQuality reached 2. It is null until one does.
     */
    private var lastLineLocation: LocationStats? = null

    override fun onLocationAvailability(availability: LocationAvailability) {
        if (!availability.isLocationAvailable) // location is reported as unavailable
            user.onWeakLocation(true)
    }

    override fun onLocationResult(locationResult: LocationResult) {
        val gmsLocation = locationResult.lastLocation ?: return
        onLocationChanged(gmsLocation)
    }

    // called from onLocationResult()
    @Suppress("NAME_SHADOWING")
    fun onLocationChanged(gmsLocation: Location) {
        counter += 1
        if (counter <= 2) {
            return // skip the first two locations
        }
        val timedLocation =
            if (locationBuilder.fixTimestamp) {
                // Once an epoch exists, the time is the epoch's GPS time plus the elapsed realtime
                // since it was set, so later fixes ignore both device and fix clocks.
                var timedLocation = locationBuilder.epoch?.let {
                    locationBuilder.createLocation(
                        gmsLocation,
                        SystemClock.elapsedRealtime() - it.elapsedRealtimeStart + it.gpsTimestampStart
                    )
                }
                if (timedLocation == null) {
                    // init: correct a GPS week-number rollover by comparing with the system time
                    val elapsedRealTime = SystemClock.elapsedRealtime()
                    val systemTimeMs = System.currentTimeMillis()
                    var epochTimeMs = gmsLocation.time
                    // The fix time is shifted forward by 1024 weeks. It is also tried a further
                    // 36525 days earlier, and whichever lands within a week of the system clock is
                    // used.
                    val rolloverEpochMs = epochTimeMs + ROLLOVER_DURATION
                    val rolloverMinusEpochMs = rolloverEpochMs - APPROX_CENTURY
                    val trustEpochTime = abs(rolloverEpochMs - systemTimeMs) < WEEK
                    val trustRolloverEpochTime = abs(rolloverMinusEpochMs - systemTimeMs) < WEEK
                    // If neither candidate is within a week, the raw fix time is kept unchanged.
                    when {
                        trustEpochTime -> epochTimeMs = rolloverEpochMs
                        trustRolloverEpochTime -> epochTimeMs = rolloverMinusEpochMs
                    }
                    // Set only once, so every later fix takes the branch above.
                    locationBuilder.epoch = TimedLocationBuilder.Epoch(
                        elapsedRealtimeStart = elapsedRealTime,
                        gpsTimestampStart = epochTimeMs
                    )
                    timedLocation = locationBuilder.createLocation(gmsLocation, epochTimeMs)
                }
                timedLocation
            } else {
                locationBuilder.createLocation(gmsLocation, null)
            }

        // START AUTO-TUNE ALGORITHM
        if (memory.isEmpty()) {
            // init
            val index = factory.interval++
            val onlineQuality = 1
            // The first kept fix is passed on unrated, at quality 1 with base points of 0.25.
            val location = timedLocation.copy(onlineQuality = onlineQuality)
            val currentBase = LocationStats(
                index,
                location,
                distanceM = 0.0,
                durationS = 0.0,
                speedMPS = 0.0,
                accelerationMPS2 = 0.0,
                accelerationPoints = 1.0,
                speedPoints = 1.0,
                previousIndex = -1,
                points = 0.25
            )
            memory.add(currentBase)
            user.useLocation(currentBase.location)
        } else {
            val last = memory.last
            // Stats of the new fix relative to the newest record. Its index comes from
            // SessionInterval.
            var current = factory.calculateStats(last, timedLocation, null)

            // A missing accuracy counts as infinite, so it never clears the weak state.
            if ((timedLocation.accuracy ?: Float.POSITIVE_INFINITY) < 50) {
                user.onWeakLocation(false)
                weakGpsJob.cancelIfActive()
                weakGpsJob = scope.launch {
                    delay(20000)
                    // no accurate location for 20 seconds
                    user.onWeakLocation(true)
                }
            }

            // do nothing here if distance or duration is not increasing
            if (current.distanceM >= 0.01 && current.durationS >= 0.01) {
                // The local memory below shadows the field: it holds every record recomputed
                // against the new location, and the field is untouched until the append.
                val interval = current.index
                // apply current.location to all memory, update all previous points
                val memory = memory.map { prev -> factory.calculateStats(prev, current.location, interval) }

                // START Calculate pointsAutopause
                // from previous points
                var speedPointsSum = 0.0
                var speedPointsCount = 0
                var prevPointFound = false

                // The memory holds at most 7 records, so every record passes the first check.
                // Records up to 60 s old add speedPoints, and those among the last three that are
                // up to 10 s old also add accelerationPoints.
                for ((i, prev) in memory.withIndex()) {
                    if (i >= memory.size - 7) {
                        if (prev.durationS <= 60.0) {
                            // Set when some recent record was computed from the last line fix,
                            // which keeps that fix from being counted again below.
                            if (lastLineLocation?.index == prev.previousIndex) prevPointFound = true
                            speedPointsSum += prev.speedPoints
                            speedPointsCount += 1
                        }
                    }
                    if (i >= memory.size - 3) {
                        if (prev.durationS <= 10.0) {
                            speedPointsSum += prev.accelerationPoints
                            speedPointsCount += 1
                        }
                    }
                }
                // compare with the last line location
                var currentCompareSpeedLastLine: LocationStats? = null
                if (lastLineLocation != null) {
                    currentCompareSpeedLastLine = factory.calculateStats(lastLineLocation!!, current.location, current.index)
                    if (!prevPointFound) {
                        speedPointsSum += currentCompareSpeedLastLine.speedPoints
                        speedPointsCount += 1
                    }
                }

                // For example, sums of 0.5, 1.0, 0.5 and 1.0 give 3.0 / 4 = 0.75. With no
                // contributions the average falls back to 0.25.
                val speedPointsAverage = if (speedPointsCount > 0) speedPointsSum / speedPointsCount else 0.25
                val pointsAutopause = speedPointsAverage
                // END Calculate pointsAutopause

                // START Calculate pointsAccuracy
                val accuracy = current.location.accuracy
                // With no last line fix the duration is treated as unbounded, which selects the
                // widest tier of 600 m and 1000 m.
                val lastLineDurationS = currentCompareSpeedLastLine?.durationS ?: Double.MAX_VALUE
                // A good autopause score with a last line fix at most 300 s old doubles both
                // thresholds.
                val recentBest = (pointsAutopause >= 0.5 && lastLineDurationS <= 300.0)
                val acceptable = when {
                    // The tiers touch at 10, 30 and 300 s, and the first matching branch wins, so
                    // exactly 10 s gives 50 m.
                    0.0 <= lastLineDurationS && lastLineDurationS <= 10.0 -> 50.0
                    10.0 <= lastLineDurationS && lastLineDurationS <= 30.0 -> 100.0
                    30.0 <= lastLineDurationS && lastLineDurationS <= 300.0 -> 150.0
                    else -> 600.0
                } * (if (recentBest) 2.0 else 1.0)
                val poor = when {
                    0.0 <= lastLineDurationS && lastLineDurationS <= 10.0 -> 100.0
                    10.0 <= lastLineDurationS && lastLineDurationS <= 30.0 -> 150.0
                    30.0 <= lastLineDurationS && lastLineDurationS <= 300.0 -> 250.0
                    else -> 1000.0
                } * (if (recentBest) 2.0 else 1.0)
                // For example, at 20 s without recentBest the thresholds are 100 m and 150 m, so
                // 120 m scores 0.5. A null accuracy scores 0.0.
                val pointsAccuracy = when ((accuracy ?: Float.MAX_VALUE).toDouble()) {
                    in 0.0..acceptable -> 1.0
                    in acceptable..poor -> 0.5
                    else -> 0.0
                }
                // For example, 0.75 × 0.5 = 0.375, which gives onlineQuality 1.
                val points = pointsAutopause * pointsAccuracy
                // END Calculate pointsAccuracy

                // START Update online quality
                val onlineQuality = when {
                    points >= 0.5 -> 2
                    points >= 0.25 -> 1
                    else -> 0
                }
                // END Update online quality

                user.useLocation(current.location.copy(onlineQuality = onlineQuality))
                // shift last line
                if (onlineQuality >= 2) {
                    // The stored record still carries the points from calculateStats, not the ones
                    // computed here.
                    lastLineLocation = current
                }

                // append record with its points to memory
                current = LocationStats(
                    index = current.index,
                    location = current.location,
                    distanceM = current.distanceM,
                    durationS = current.durationS,
                    speedMPS = current.speedMPS,
                    accelerationMPS2 = current.accelerationMPS2,
                    accelerationPoints = current.accelerationPoints,
                    speedPoints = current.speedPoints,
                    previousIndex = current.previousIndex,
                    points = points
                )
                // this.memory is the field. Appending and then trimming keeps the seven newest
                // records.
                this.memory.add(current)
                if (this.memory.size > 7) this.memory.pollFirst()
            }
            // END AUTO-TUNE ALGORITHM
        }
    }

    companion object {
        /**
         * One week in milliseconds. It is the tolerance around the system clock.
         */
        @JvmField
        val WEEK = TimeUnit.DAYS.toMillis(7)

        /**
         * 36525 days in milliseconds.
         */
        @JvmField
        val APPROX_CENTURY = TimeUnit.DAYS.toMillis(1) * 36525

        /**
         * 1024 weeks in milliseconds, added to the raw fix time.
         */
        @JvmField
        val ROLLOVER_DURATION = 1024 * WEEK
    }
}
