/*
 * Presents a ride's navigation and tracking state to the UI by re-exposing the LiveData of a
 * NavigationClient and a TrackingClient, with mapping steps that copy the latest values into plain
 * fields such as isWalk, headerId, currentUserPosition and hasCloseInstruction. Because these are
 * LiveData maps, those fields only update while the mapped streams are observed. A battery-saver
 * countdown built on timerJob emits wake and sleep events. Instructions, waypoint arrivals and
 * user interaction cancel or restart that countdown, while a smart pause blocks it for five
 * minutes. When tracking finishes, the navigated distance is logged in size buckets.
 */
package com.cyrolix.bikeapp.ui.ride.progress

import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.cyrolix.bikeapp.core.data.model.toSimpleLocation
import com.cyrolix.bikeapp.core.ReminderRepositoryInterface
import com.cyrolix.bikeapp.core.data.model.Reminder
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.utils.livedata.PairLiveData
import com.cyrolix.bikeapp.core.utils.liveevent.EventLiveData
import com.cyrolix.bikeapp.core.utils.liveevent.event
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository
import com.cyrolix.bikeapp.location.model.NavigationEvent
import com.cyrolix.bikeapp.location.model.TrackingEvent
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.preferences.UserPreferences
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.cancelIfActive
import kotlinx.coroutines.launch

class NavigationViewModel(
    val ridePreferences: RidePreferences,
    userPreferences: UserPreferences,
    private val reminderRepository: ReminderRepositoryInterface,
    persistentFeaturesRepository: PersistentFeaturesRepository,
    context: Context
) :
    ViewModel() {

    val _cameraMode = MutableLiveData(CameraMode.FOLLOWING)
    val cameraMode = _cameraMode.distinctUntilChanged()

    private val navigationClient = NavigationClient(context, viewModelScope)
    val navigationData = navigationClient.data.map {
        if (it != null) {
            // The plan used for isWalk is the one at the index returned by planOrder.selected().
            isWalk = it.wrappedPlans.plans[it.navigationDefinition.planOrder.selected()].isWalk
        }
        it
    }
    val navigationEvent = navigationClient.event.map {
        // Arriving at a waypoint or the destination wakes the screen and restarts the 15-second
        // sleep countdown.
        if (it is NavigationEvent.DestinationReached || it is NavigationEvent.WaypointReached) {
            wakeEvent.event(true)
            restartTimer()
        }
        it
    }
    val marker = navigationClient.marker.map {
        if (it != null) {
            currentUserPosition = it.toSimpleLocation()
        }
        it
    }
    /**
     * In FREE mode the camera emits null, so the map stops following the rider until the mode
     * returns to FOLLOWING.
     */
    val camera = PairLiveData(navigationClient.camera, cameraMode).map { (camera, mode) ->
        camera.takeIf { mode == CameraMode.FOLLOWING }
    }
    val status = navigationClient.status.map {
        if (it != null) {
            headerId = it.headerId
        }
        it
    }
    val instruction = navigationClient.instruction.map {
        val dist = it.distanceToLandmark.toInt()

        ridePreferences.isSaverDisplayInfoEnabled

        // The distance is truncated with toInt. For example, 50 m counts as close and cancels the
        // saver, while 120 m starts the countdown unless the saver is already active.
        if (dist in 0..80) {
            hasCloseInstruction = true
            cancelBatterySaver()
        } else {
            hasCloseInstruction = false
            if (!isSaverActive) {
                startTimerIfNotRunning()
            }
        }

        it
    }

    val trackingClient = TrackingClient(context, viewModelScope)
    val trackingEvent = trackingClient.event.map {
        if (it == TrackingEvent.TrackingFinished) {
            stopNavigationEpisode()
        }
        it
    }
    val history = trackingClient.history.map {
        // Only the upper bound follows tracking progress; stopNavigationEpisode subtracts
        // currentNavigationLowerMeters from it.
        currentNavigationUpperMeters = it.progress.distance.toInt()
        it
    }
    val speed = trackingClient.speed

    var headerId = -1L

    var currentNavigationLowerMeters = 0
    var currentNavigationUpperMeters = 0
    var isNavigating = false
    var isTracking = false
    var isStopDialogToShow = false
    var isPreRideReminderToShow = false
    var isSaverActive = false
    var cardPosition: Int? = null
    var currentUserPosition: SimpleLocation? = null

    val sleepEvent = EventLiveData<Boolean>()
    val wakeEvent = EventLiveData<Boolean>()
    val smartPauseStartedEvent = EventLiveData<Boolean>()

    private var timerJob: Job? = null
    var hasCloseInstruction = false
    var smartPauseStart: Long = 0
    var pauseTimerJob: Job? = null
    /**
     * Holds the timestamps of map-move interactions, pruned to the last 90 seconds in
     * onUserInteraction.
     */
    val userDismissHistory = mutableListOf<Long>()

    val _coloringMode = MutableLiveData(ColoringMode.DEFAULT)
    private val wrappedPlanOrder = navigationData.map { it?.navigationDefinition?.planOrder }
    /**
     * Emits the coloring mode paired with the current plan order and skips repeats of an equal
     * pair.
     */
    val coloringData =
        PairLiveData(_coloringMode, wrappedPlanOrder).distinctUntilChanged()

    var isWalk = false

    private val _isTitledMap = MutableLiveData(
        if (ridePreferences.preferences.getBoolean("TILTED_MAP", false)) {
            // The hero level is read, but the tilted map is allowed at any level
            persistentFeaturesRepository.userPreferences.getHeroFunctionsLevel()
            true
        } else {
            false
        }
    )
    val isTiltedMap = _isTitledMap.distinctUntilChanged()

    /**
     * Any interaction restarts the countdown. Only map moves count toward the smart pause. Entries
     * are not cleared after a trigger, so a fourth move inside the window triggers it again and
     * resets the five-minute wait.
     */
    fun onUserInteraction(fromMapMove: Boolean = false) {
        restartTimer()

        if (fromMapMove) {
            val currentTime = System.currentTimeMillis()
            userDismissHistory.add(currentTime)
            // Keep only events from the last 90 seconds (1000ms * 90)
            userDismissHistory.removeAll { it < currentTime - 90_000L }

            // Check if threshold met (3 touches within 90 seconds)
            if (userDismissHistory.size >= 3) {
                smartPauseStart = System.currentTimeMillis()

                cancelBatterySaver()
                smartPauseStartedEvent.event(true)

                // Cancelling the earlier pause job means only the newest smart pause resumes the
                // countdown.
                pauseTimerJob?.cancelIfActive()
                pauseTimerJob = viewModelScope.launch {
                    delay(BAT_TIMER_COOL_DOWN_SMART_PAUSE)
                    startTimerIfNotRunning()
                }
            }
        }
    }

    fun restartTimer() {
        timerJob.cancelIfActive()
        // The countdown runs only when the battery saver is enabled, no instruction is close and
        // tracking is on; otherwise the cancel above leaves it stopped.
        if (ridePreferences.isBatterySaverEnabled && !hasCloseInstruction && isTracking) {
            startTimer()
        }
    }

    fun setCameraMode(mode: CameraMode) {
        _cameraMode.value = mode
    }

    suspend fun getPreRideReminderComponents(): Reminder? = reminderRepository.getPreRideReminder()

    /**
     * The choice is written to preferences first, so the next ViewModel starts with the same
     * value.
     */
    fun setTiltedMapChange(enable: Boolean) {
        ridePreferences.preferences.edit { putBoolean("TILTED_MAP", enable) }
        _isTitledMap.value = enable
    }

    enum class CameraMode { FOLLOWING, FREE }
    enum class ColoringMode { DEFAULT, PEEK, TRAFFIC, SURFACE, STEEPNESS }

    private fun startTimer() {
        // Nothing starts within 300 000 ms of smartPauseStart. For example, a call 200 s after a
        // smart pause is ignored, while the initial value of 0 never blocks.
        if (smartPauseStart + BAT_TIMER_COOL_DOWN_SMART_PAUSE < System.currentTimeMillis()) {
            timerJob.cancelIfActive()
            timerJob = viewModelScope.launch {
                // If nothing cancels the job within 15 s, the wake state is cleared and a sleep
                // event is sent.
                delay(15_000)
                wakeEvent.event(false)
                sleepEvent.event(true)
            }
        }
    }

    /**
     * Unlike restartTimer, this leaves a countdown that is already running untouched, so its 15 s
     * are not reset.
     */
    fun startTimerIfNotRunning() {
        if (timerJob?.isActive != true && ridePreferences.isBatterySaverEnabled && !hasCloseInstruction && isTracking) {
            startTimer()
        }
    }

    /**
     * Stops the pending sleep and wakes the screen at once.
     */
    fun cancelBatterySaver() {
        timerJob.cancelIfActive()
        wakeEvent.event(true)
    }

    /**
     * For example, 8 500 m is logged as Medium, and anything under 1 000 m is not logged.
     * isNavigating is reset in every case.
     */
    fun stopNavigationEpisode() {
        val distance = currentNavigationUpperMeters - currentNavigationLowerMeters
        if (isNavigating && distance >= 1000) {
            AnswersUtils.logEvent(
                "Navigation", "Navigated",
                when {
                    distance <= 7000 -> "Short"
                    distance <= 15000 -> "Medium"
                    else -> "Long"
                }
            )
            AnswersUtils.logEvent(AnswersType.ALL, "NavigationKPI", "NavigatedRide")
        }
        isNavigating = false
    }

    companion object {
        /**
         * Five minutes, used both as the smart-pause length and as the delay before the countdown
         * may start again.
         */
        private const val BAT_TIMER_COOL_DOWN_SMART_PAUSE = 300_000L
    }
}
