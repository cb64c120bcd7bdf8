/*
 * Binds to the navigation service and exposes its API streams as LiveData for the ride-progress
 * UI. One callback flow owns the binding: it emits the service API on connect, closes on
 * disconnect and unbinds when collection stops. It is shared in the given scope, so all six
 * LiveData properties reuse one binding, each following the matching stream of the latest API
 * through flatMapLatest.
 */
package com.cyrolix.bikeapp.ui.ride.progress

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.cyrolix.bikeapp.location.NavigationService
import com.cyrolix.bikeapp.location.NavigationServiceApi
import com.cyrolix.bikeapp.location.model.CameraData
import com.cyrolix.bikeapp.location.model.InstructionData
import com.cyrolix.bikeapp.location.model.MarkerData
import com.cyrolix.bikeapp.location.model.NavigationData
import com.cyrolix.bikeapp.location.model.NavigationEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import timber.log.Timber

/**
 * Client for [NavigationService].
 */
class NavigationClient(context: Context, val scope: CoroutineScope) {

    /**
     * The binding uses the application context, so it does not depend on a caller context, such as
     * an activity, that may end before the scope.
     */
    val applicationContext = context.applicationContext

    /**
     * Binds to the running [NavigationService] and shares its API among subscribers.
     */
    private val apiFlow: Flow<NavigationServiceApi> = callbackFlow {
        val serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName, service: IBinder) {
                val binder = service as NavigationService.NavigationBinder
                // A failed send is only logged; the binding stays in place.
                val result = trySend(binder.navigationService)
                if (result.isFailure) {
                    Timber.d(result.exceptionOrNull())
                }
            }

            override fun onServiceDisconnected(arg0: ComponentName) {
                // Closing ends the upstream, so no new API arrives until subscribers drop to zero
                // and return.
                channel.close()
            }
        }
        // Only BIND_ABOVE_CLIENT is passed, without BIND_AUTO_CREATE, so this call does not create
        // the service.
        applicationContext.bindService(
            Intent(context, NavigationService::class.java),
            serviceConnection,
            Context.BIND_ABOVE_CLIENT
        )

        // Runs 300 ms after the last subscriber leaves; the replayed API is then dropped at once
        // because replay expiration is 0.
        awaitClose { applicationContext.unbindService(serviceConnection) }
    }.shareIn(scope, SharingStarted.WhileSubscribed(300, 0), 1)

    /**
     * @see NavigationServiceApi.serviceStatus
     */
    val status: LiveData<NavigationService.Status?> =
        apiFlow.flatMapLatest { it.serviceStatus() }.onStart<NavigationService.Status?> { emit(null) }.asLiveData()

    /**
     * @see NavigationServiceApi.navigationData
     */
    val data: LiveData<NavigationData?> = apiFlow.flatMapLatest { it.navigationData() }.asLiveData()

    /**
     * @see NavigationServiceApi.navigationEvents
     */
    val event: LiveData<NavigationEvent> = apiFlow.flatMapLatest { it.navigationEvents() }.asLiveData()

    /**
     * @see NavigationServiceApi.markerLocation
     */
    val marker: LiveData<MarkerData?> = apiFlow.flatMapLatest { it.markerLocation() }.asLiveData()

    /**
     * @see NavigationServiceApi.cameraData
     */
    val camera: LiveData<CameraData> = apiFlow.flatMapLatest { it.cameraData() }.asLiveData()

    /**
     * @see NavigationServiceApi.instructionData
     */
    val instruction: LiveData<InstructionData> = apiFlow.flatMapLatest { it.instructionData() }.asLiveData()
}
