/*
 * Chooses which heading source drives the map and the position marker: a planned bearing, the GPS
 * bearing or the phone's rotation sensor. Callers set speed, planBearing and gpsBearing, call
 * checkState and write its result into state. markerBearing and mapBearing then switch to the
 * matching source each time state changes.
 */
package com.cyrolix.bikeapp.location.bearing

import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.shareIn
import timber.log.Timber

class BearingManager(private val rotationData: RotationData, private val scope: CoroutineScope) {
    enum class State {
        PLAN_FAST,
        PLAN_SLOW,
        TRACKING_FAST,
        TRACKING_SLOW,
    }

    private val rotation = callbackFlow {
        val callback = object : RotationData.Callback {
            override fun onRotationUpdate(bearing: Float) {
                trySendBlocking(bearing.toDouble()).onFailure { Timber.d(it) }
            }
        }
        rotationData.requestRotationUpdates(callback)
        awaitClose {
            rotationData.removeRotationUpdates(callback)
        }
    }.shareIn(scope, SharingStarted.WhileSubscribed(300, 0), replay = 1)

    val state = MutableStateFlow(State.TRACKING_SLOW)
    val speed = MutableStateFlow(0F)
    val planBearing = MutableStateFlow<Double?>(null)
    val gpsBearing = MutableStateFlow<Double?>(null)

    /**
     * Returns the state for the current inputs but does not write it into state; the caller has to
     * assign it.
     */
    fun checkState(): State {
        val planBearing = planBearing.value
        val gpsBearing = gpsBearing.value
        // Differences above 315 handle wraparound: a plan of 350 and a GPS bearing of 10 differ by
        // 340, which still counts as the same direction.
        val isPlanOrientation = planBearing != null && (gpsBearing == null ||
            abs(planBearing - gpsBearing).let { it < 45.0 || it > 315.0 })
        return when {
            // 5 / 3.6 converts 5 km/h to metres per second, about 1.39.
            isPlanOrientation && speed.value >= 5 / 3.6F -> State.PLAN_FAST
            isPlanOrientation -> State.PLAN_SLOW
            speed.value >= 5 / 3.6F && gpsBearing != null -> State.TRACKING_FAST
            else -> State.TRACKING_SLOW
        }
    }

    val markerBearing = state.flatMapLatest { state ->
        Timber.v("markerBearing state %s", state)
        when (state) {
            // flatMapLatest cancels the previous source on each state change, which releases the
            // rotation subscription when the state leaves a slow state.
            State.PLAN_FAST, State.TRACKING_FAST -> gpsBearing.filterNotNull()
            State.PLAN_SLOW, State.TRACKING_SLOW -> rotation
        }
    }

    // Plan states follow the plan bearing; tracking follows GPS when fast and the phone orientation when slow.
    val mapBearing = state.flatMapLatest { state ->
        when (state) {
            State.PLAN_FAST, State.PLAN_SLOW -> planBearing.filterNotNull()
            State.TRACKING_FAST -> gpsBearing.filterNotNull()
            State.TRACKING_SLOW -> rotation
        }
    }
}
