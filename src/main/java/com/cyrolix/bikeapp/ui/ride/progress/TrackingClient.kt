/*
 * Exposes a bound navigation service's tracking events, history and speed as LiveData. One service
 * binding is opened when any of the three is observed and is shared by all of them. Each LiveData
 * follows the streams of the newest API instance the binding delivers.
 */
package com.cyrolix.bikeapp.ui.ride.progress

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.content.ServiceConnection
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.cyrolix.bikeapp.location.NavigationService
import com.cyrolix.bikeapp.location.TrackingServiceApi
import com.cyrolix.bikeapp.location.model.TrackingEvent
import com.cyrolix.bikeapp.location.model.TrackingHistory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber

class TrackingClient(context: Context, private val scope: CoroutineScope) {

    val applicationContext = context.applicationContext

    /**
     * Binding starts on first collection; a binder that isn't a NavigationBinder throws
     * ClassCastException.
     */
    private val apiFlow = callbackFlow<TrackingServiceApi> {
        val connection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName, service: IBinder) {
                val binder = service as NavigationService.NavigationBinder
                // A failed send is only logged.
                trySend(binder.navigationService).onFailure {
                    Timber.d(it)
                }
            }

            override fun onServiceDisconnected(arg0: ComponentName) {
                // Closing the channel lets awaitClose run, which unbinds.
                channel.close()
            }
        }

        applicationContext.bindService(
            Intent(context, NavigationService::class.java),
            connection,
            Context.BIND_ABOVE_CLIENT
        )

        awaitClose {
            applicationContext.unbindService(connection)
        }
    }.shareIn(scope, started = SharingStarted.WhileSubscribed(300, 0), replay = 1)

    /**
     * WhileSubscribed(300, 0) keeps the binding 300 ms after the last collector leaves, and drops
     * the replayed API at once on stop so a stale instance isn't reused.
     */
    val event: LiveData<TrackingEvent> = apiFlow.transformLatest { emitAll(it.trackingEvents()) }
        .asLiveData()

    val history: LiveData<TrackingHistory> = apiFlow.transformLatest { emitAll(it.trackingHistory()) }
        .asLiveData()

    val speed: LiveData<Float> = apiFlow.transformLatest { emitAll(it.speed()) }
        .asLiveData()
}
