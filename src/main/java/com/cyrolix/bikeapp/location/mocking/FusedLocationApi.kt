/*
 * Implements LocationApi by passing each call unchanged to the wrapped FusedLocationProviderClient
 * and returning that client's Task.
 */
package com.cyrolix.bikeapp.location.mocking

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.Task

class FusedLocationApi(val client: FusedLocationProviderClient) : LocationApi {
    /**
     * Lint's permission check is suppressed, so the caller must hold location permission;
     * otherwise a SecurityException is thrown.
     */
    @SuppressLint("MissingPermission")
    @Throws(SecurityException::class)
    override fun getLastLocation(): Task<Location> {
        return client.lastLocation
    }

    override fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        return client.removeLocationUpdates(callback)
    }

    /**
     * Updates arrive on the given looper until removeLocationUpdates is called with the same
     * callback.
     */
    @SuppressLint("MissingPermission")
    override fun requestLocationUpdates(
        request: LocationRequest,
        callback: LocationCallback,
        looper: Looper
    ): Task<Void> {
        return client.requestLocationUpdates(request, callback, looper)
    }
}
