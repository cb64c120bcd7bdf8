/*
 * Supplies the list of direction zones and keeps it in memory once loaded. getDirectionZones tries
 * the in-memory cache, then the zones string stored in shared preferences, then the raw resource
 * bundled with the app, and caches whatever it decoded. downloadZones fetches zones from the
 * routing API on the IO dispatcher. On success it replaces the cache and writes the list under the
 * same preference key, so a fresh instance reads the downloaded copy.
 */
package com.cyrolix.bikeapp.routing

import com.google.gson.Gson
import com.cyrolix.bikeapp.api.RoutingApi
import com.cyrolix.bikeapp.api.backend.DirectionsZone
import com.cyrolix.bikeapp.core.utils.network.ApiFailure
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.preferences.LocationPreferences
import com.cyrolix.ucdublin.R

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

private const val DIRECTION_ZONES_KEY = "com.cyrolix.bikeapp.preferences.LocationPreferences.DIRECTION_ZONES"

class ZonesChecker(private val routingApi: RoutingApi, private val locationPreferences: LocationPreferences) {

    /**
     * Null until the first load or a successful download; once set, getDirectionZones reads
     * neither preferences nor the raw resource again.
     */
    private var cachedZones: List<DirectionsZone>? = null

    fun getDirectionZones(): List<DirectionsZone> {
        var zones = cachedZones
        if (zones == null) {
            // The key itself is the default value, marking that nothing has been stored yet
            val stored = locationPreferences.preferences.getString(DIRECTION_ZONES_KEY, DIRECTION_ZONES_KEY)
            zones = if (stored != null && stored != DIRECTION_ZONES_KEY) {
                locationPreferences.serde.decodeFromString(locationPreferences.directionZonesSerializer, stored)
            } else {
                // Fall back to the zones bundled with the app
                try {
                    locationPreferences.context.resources.openRawResource(R.raw.zones).bufferedReader().use {
                        val zonesText = it.readText()
                        locationPreferences.serde.decodeFromString(locationPreferences.directionZonesSerializer, zonesText)
                    }
                } catch (e: IOException) {
                    Timber.e(e)
                    emptyList()
                }
            }
            cachedZones = zones
        }
        return zones
    }

    suspend fun downloadZones(): Unit = withContext(Dispatchers.IO) {
        val zones = routingApi.getZones()
        when (zones) {
            is ApiSuccess -> {
                this@ZonesChecker.cachedZones = zones.data
                val asJson = Gson().toJson(zones.data.toTypedArray<DirectionsZone>())
                this@ZonesChecker.locationPreferences.preferences.edit()
                    .putString(DIRECTION_ZONES_KEY, asJson).apply()
            }
            is ApiFailure -> {
                // A failure only logs; the cached and stored zones stay as they were.
                Timber.d(zones.error)
            }
        }
    }
}
