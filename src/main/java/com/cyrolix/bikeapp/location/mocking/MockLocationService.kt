/*
 * Replays a stored track as a stream of Location fixes from an Android service. onStartCommand
 * loads the locations of the record named by the HEADER_ID extra. It then either starts replay or
 * emits only the first fix, and puts the service in the foreground with a notification. That
 * notification's Start, Pause and Restart buttons send broadcasts to the receiver registered in
 * onCreate. startMocking runs one coroutine that walks the list, waits the recorded gap between
 * fixes and emits copies stamped with the current time into locationOutput, while progress and
 * isMocking report state as LiveData to clients bound through LocalBinder.
 */
package com.cyrolix.bikeapp.location.mocking

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Binder
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.core.data.model.TimedLocation
import com.cyrolix.bikeapp.dbtasks.RecordRepository
import com.cyrolix.ucdublin.R
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.cancelIfActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import splitties.toast.toast
import timber.log.Timber

class MockLocationService : Service() {

    /**
     * A single SupervisorJob parents every replay coroutine, so cancelling it in onDestroy stops
     * any replay still running on the main dispatcher.
     */
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * There is no replay and one buffer slot that drops the oldest value, so tryEmit never
     * suspends the replay loop. A collector that falls behind sees only the newest fix, and a late
     * subscriber gets nothing emitted before it started collecting.
     */
    val locationOutput = MutableSharedFlow<Location>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    var locations: List<Location> = listOf()
    /**
     * Set to each fix as the loop reaches it, and found again with indexOf when a Start command
     * resumes.
     */
    var lastLocation: Location? = null
    /**
     * The current replay coroutine, cancelled before a new replay starts and on pause.
     */
    var locationJob: Job? = null
    lateinit var recordRepository: RecordRepository
    inner class LocalBinder : Binder() {
        val service: MockLocationService
            get() = this@MockLocationService
    }

    /**
     * START resumes from lastLocation, RESTART replays from the first fix, and PAUSE cancels the
     * replay.
     */
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_START -> {
                    Timber.d("LOADMOCK START command")
                    startMocking(true, null)
                }

                ACTION_RESTART -> {
                    Timber.d("LOADMOCK RESTART command")
                    startMocking(false, null)
                }
                ACTION_PAUSE -> onPauseAction()
            }
        }
    }

    /**
     * Holds the pair (index of the current fix in the full track, total number of fixes).
     */
    val progress = MutableLiveData(0 to 0)
    val isMocking = MutableLiveData(false)
    val binder = LocalBinder()

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    @Suppress("UNUSED_VARIABLE")
    override fun onCreate() {
        val filter = IntentFilter()
        filter.addAction(ACTION_START)
        filter.addAction(ACTION_PAUSE)
        filter.addAction(ACTION_RESTART)
        // The cast throws unless the Application implements BikeAppComponentHost.
        val component = (application as BikeAppComponentHost).component
        val locationPreferences = component.locationPreferences
        recordRepository = component.recordRepository

        registerReceiver(receiver, filter)
    }

    override fun onDestroy() {
        job.cancel()
        unregisterReceiver(receiver)
        stopForeground(true)
        Timber.d("LOADMOCK Destroying mocking")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // A missing extra yields -1, which fails the id > 0 check and leaves the track empty.
            val id = intent?.getLongExtra(HEADER_ID, -1) ?: -1
            if (id > 0) {
                Timber.i("LOADMOCK Loading mocked track from record id: $id")
                // runBlocking holds the calling thread until the database read finishes, so
                // locations is set before startMocking or the first emission reads it.
                runBlocking {
                    locations = recordRepository.trackDao.loadRecordSuspend(id)?.let { record ->
                        record.record.recordedLocations.flatten().map { it.toLocation() }
                    } ?: run {
                        toast("invalid record")
                        listOf()
                    }
                    Timber.i("LOADMOCK Load mocked track from record id: $id")
                }
            } else {
                Timber.e("LOADMOCK Missing Header ID")
                toast("invalid record")
                locations = listOf()
            }
            // Without START_RUNNING only the first fix is emitted, with the current time, so
            // collectors see the start point before any replay.
            if (intent?.getBooleanExtra(START_RUNNING, false) == true) {
                startMocking(false, null)
            } else {
                locations.firstOrNull()?.let { location ->
                    locationOutput.tryEmit(Location(location).apply { time = System.currentTimeMillis() })
                }
            }
            // Reached even when the track is empty; any exception in loading or starting the
            // foreground stops the service.
            startForeground(1234321, buildForegroundNotification())
        } catch (e: Exception) {
            Timber.e(e)
            stopSelf()
        }
        return START_STICKY
    }

    fun onPauseAction() {
        Timber.d("LOADMOCK PAUSE command")

        // lastLocation and progress are kept, so a later Start resumes from the fix reached.
        locationJob?.cancelIfActive()
        isMocking.postValue(false)
    }

    fun buildForegroundNotification(): Notification {
        val notificationBuilder = NotificationCompat.Builder(this, "TRACKING_CHANNEL")
        // Tapping the notification body sends the same broadcast as the Start button.
        notificationBuilder.setOngoing(true).setContentIntent(
            createActionIntent(
                ACTION_START,
            ),
        )
        val notification = notificationBuilder.setContentTitle("LocationMocking")
            .setSmallIcon(R.drawable.location_black_24dp)
            .addAction(0, "Start", createActionIntent(ACTION_START))
            .addAction(0, "Pause", createActionIntent(ACTION_PAUSE))
            .addAction(0, "Restart", createActionIntent(ACTION_RESTART))
            .build()
        return notification
    }

    fun createActionIntent(action: String): PendingIntent {
        val intent = Intent()
        intent.action = action
        intent.setPackage(packageName)
        // All three share request code 0. They stay distinct PendingIntents because Intent
        // equality compares the action.
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * A non-null startPosition takes precedence over continueFromLast. For example, startPosition
     * 5 on a 3-fix track is clamped to 3, giving an empty sublist, so nothing is replayed. A
     * negative value replays the whole track.
     */
    fun startMocking(continueFromLast: Boolean, startPosition: Int?) {
        isMocking.postValue(true)
        locationJob?.cancelIfActive()
        locationJob = scope.launch {
            val totalLocation = locations.size
            // index in the full track where the replayed part starts
            var startIndex = 0
            val list = startPosition?.let {
                val offset = min(it, totalLocation)
                if (offset < 0) {
                    locations
                } else {
                    startIndex = offset
                    locations.subList(offset, totalLocation)
                }
            } ?: if (continueFromLast) {
                // For example, if lastLocation is at index 7 of 20, fixes 7 to 19 are replayed,
                // progress starts at 7 to 20, and fix 7 is emitted again. If lastLocation is not
                // found, the whole track is replayed.
                lastLocation?.let { last ->
                    val offset = locations.indexOf(last)
                    if (offset < 0) {
                        locations
                    } else {
                        startIndex = offset
                        locations.subList(offset, totalLocation)
                    }
                } ?: locations
            } else {
                locations
            }

            var lastTime: Location? = null

            // lastLocation and progress are updated before the delay. A pause during the wait
            // therefore resumes at this fix, which has not been emitted yet.
            list.forEachIndexed { index, location ->
                lastLocation = location
                progress.postValue(startIndex + index to totalLocation)
                // replay with the recorded time gaps between fixes
                lastTime?.let {
                    // For example, recorded times of 1000 and 4000 cause a 3000 ms wait. A zero or
                    // negative gap makes delay return at once.
                    val timeDelta = location.time - it.time
                    delay(timeDelta)
                }
                lastTime = location
                // Emits a copy so the stored track keeps its recorded times, which later replays
                // need for their gaps.
                locationOutput.tryEmit(Location(location).apply { time = System.currentTimeMillis() })
            }
        }
    }

    companion object {

        const val ACTION_START = "com.cyrolix.bikeapp.location.mocking.MockLocationService.START"
        const val ACTION_PAUSE = "com.cyrolix.bikeapp.location.mocking.MockLocationService.PAUSE"
        const val ACTION_RESTART =
            "com.cyrolix.bikeapp.location.mocking.MockLocationService.RESTART"
        const val HEADER_ID = "com.cyrolix.bikeapp.location.mocking.MockLocationService.HEADER_ID"
        const val START_RUNNING =
            "com.cyrolix.bikeapp.location.mocking.MockLocationService.START_RUNNING"
    }
}

/**
 * Uses provider "RECORD" and copies time unchanged. Optional fields are set only when non-null,
 * otherwise Location keeps its defaults.
 */
internal fun TimedLocation.toLocation(): Location {
    return Location("RECORD").also { location ->
        location.latitude = lat
        location.longitude = lon
        location.time = time
        elevation?.let { location.altitude = it.toDouble() }
        accuracy?.let { location.accuracy = it.toFloat() }
        speed?.let { location.speed = it.toFloat() }
        bearing?.let { location.bearing = it.toFloat() }
    }
}
