/*
 * Wraps the three location operations the app uses, last location and starting and stopping
 * updates, as Task-returning methods, so another implementation can replace the fused client.
 */
package com.cyrolix.bikeapp.location.mocking

import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.Task

interface LocationApi {
    fun getLastLocation(): Task<Location>

    fun removeLocationUpdates(callback: LocationCallback): Task<Void>

    fun requestLocationUpdates(
        request: LocationRequest,
        callback: LocationCallback,
        looper: Looper
    ): Task<Void>
}
