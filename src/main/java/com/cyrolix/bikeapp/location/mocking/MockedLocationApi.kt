/*
 * Delivers locations from a bound MockLocationService to registered LocationCallbacks, standing in
 * for a real LocationApi. Each requestLocationUpdates call collects apiFlow in its own IO scope,
 * which binds the service, follows its locationOutput and wraps each Location in a LocationResult.
 * The listeners map ties each callback to that scope, so removeLocationUpdates can cancel it,
 * ending the collection and unbinding the service.
 */
package com.cyrolix.bikeapp.location.mocking

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.location.Location
import android.os.IBinder
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import timber.log.Timber

class MockedLocationApi(context: Context) : LocationApi {
    private val applicationContext = context.applicationContext

    // Emits the binder of the bound MockLocationService; the service is unbound once collection stops.
    private val apiFlow: Flow<MockLocationService.LocalBinder> = callbackFlow {
        val connection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName, service: IBinder) {
                val binder = service as MockLocationService.LocalBinder
                // A failed send, such as one into a closed channel, is only logged and the binder
                // is dropped.
                trySend(binder).also { result ->
                    if (result.isFailure) {
                        Timber.d(result.exceptionOrNull())
                    }
                }
            }

            override fun onServiceDisconnected(name: ComponentName) {
                // Closing the channel ends the flow for its collector, which then runs awaitClose
                // and unbinds.
                channel.close()
            }
        }
        applicationContext.bindService(Intent(context, MockLocationService::class.java), connection, Context.BIND_WAIVE_PRIORITY)
        awaitClose {
            applicationContext.unbindService(connection)
        }
    }


    /**
     * Holds at most one scope per callback, so that callback's collection can be cancelled later.
     */
    private val listeners: MutableMap<LocationCallback, CoroutineScope> = ConcurrentHashMap()

    @Suppress("MissingPermission")
    override fun getLastLocation(): Task<Location> {
        // No cached location is kept here, so the task always completes with a null result.
        return Tasks.forResult(null)
    }

    override fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        val job = listeners.remove(callback)
        job?.cancel()
        Timber.v("removeLocationUpdates: size %d", listeners.size)
        return Tasks.forResult(null)
    }

    @Suppress("MissingPermission")
    override fun requestLocationUpdates(
        request: LocationRequest,
        callback: LocationCallback,
        looper: Looper
    ): Task<Void> {
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        // Registering the same callback again cancels its earlier scope, so results are not
        // delivered twice.
        listeners.put(callback!!, coroutineScope)?.cancel()
        coroutineScope.launch {
            apiFlow.flatMapLatest { it.service.locationOutput.asSharedFlow() }.collect {
                // Runs on a Dispatchers.IO thread, not on the given looper.
                callback.onLocationResult(LocationResult.create(listOf(it)))
            }
        }
        Timber.v("requestLocationUpdates: size %d", listeners.size)
        return Tasks.forResult(null)
    }
}
