/*
 * Keeps the local vehicle table and the user's server vehicle list in step, with the local table
 * as what the app reads. Insert, update and delete write to the DAO on a background scope first,
 * then call sync. Sync holds a mutex while it fetches the server list and reconciles it with one
 * local snapshot. Hidden rows are deleted locally or on the server, visible rows are pushed or
 * pulled by comparing updatedAt, unmatched local rows are posted, and server-only vehicles are
 * inserted. Sync returns false on any IOException.
 */
package com.cyrolix.bikeapp.cyclenow.profile

import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.api.backend.user.VehicleDownload
import com.cyrolix.bikeapp.api.backend.user.VehicleUpload
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.utils.LocalDateTimeUtils
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.NotLoggedIn
import com.cyrolix.bikeapp.cyclenow.Token
import com.cyrolix.bikeapp.cyclenow.TokenException
import com.cyrolix.bikeapp.data.local.VehicleDao
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.utils.RepositoryUtils
import java.io.IOException
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

class VehicleRepository(
    private val authProvider: AuthProvider,
    private val cycleNowApi: CycleNowApi,
    val vehicleDao: VehicleDao,
    private val userPreferences: UserPreferences
) {
    /**
     * Serializes sync runs; without it, two overlapping syncs could both see the same unposted row
     * and post it twice.
     */
    private val mutex = Mutex()
    /**
     * SupervisorJob keeps one failed launch, such as a background delete, from cancelling its
     * sibling jobs.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Sync reads the first emission of this flow to choose a default bike type.
     */
    fun load(): Flow<List<Vehicle>> {
        return vehicleDao.loadVehiclesFlow()
    }

    /**
     * Returns before the write; the row is saved even if the following sync fails, and a later
     * sync posts it.
     */
    fun insert(vehicle: Vehicle) {
        scope.launch {
            vehicleDao.insert(vehicle)
            sync()
        }
    }

    fun update(vehicle: Vehicle) {
        scope.launch {
            vehicleDao.update(vehicle)
            sync()
        }
    }

    // Hides the vehicle locally; the next sync removes it from the server.
    fun delete(vehicle: Vehicle) {
        scope.launch {
            vehicleDao.hide(vehicle.id)
            sync()
        }
    }

    /**
     * True only when the GET succeeded and every step finished; a missing uid, a login or token
     * error, an HTTP error or a network failure all become IOException, are logged, and yield
     * false.
     */
    suspend fun sync(): Boolean = mutex.withLock {
        withContext(Dispatchers.IO) {
            try {
                val userId = authProvider.uid ?: throw IOException("No user id")
                val token = when (val token = authProvider.getIdToken()) {
                    is Token -> token.token
                    is NotLoggedIn -> throw IOException("Not logged in")
                    is TokenException -> throw IOException(token.e)
                }

                // fetch server state
                val response = cycleNowApi.getVehicles(userId, token)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // Keyed by server id, with the last duplicate winning; entries are removed as
                    // they are matched, so only server-only vehicles remain for the final loop.
                    val downloadsMap = mutableMapOf<String, VehicleDownload>()
                    for (download in body) {
                        downloadsMap[download.id] = download
                    }

                    // One snapshot is used for the whole run; DAO writes made during this sync do
                    // not change it.
                    val vehicles = vehicleDao.loadVehicles()

                    // delete local stale remote vehicles
                    for (vehicle in vehicles.filter { !it.visible }) {
                        val remoteId = vehicle.remoteId
                        // A hidden row that was never posted, or is already gone from the server,
                        // needs only a local delete.
                        if (remoteId == null || !downloadsMap.containsKey(remoteId)) {
                            vehicleDao.delete(vehicle)
                        } else {
                            // Removed from the map so the final loop does not re-insert a vehicle
                            // that is being deleted.
                            downloadsMap.remove(remoteId)
                            // Runs outside the mutex; if the DELETE fails, the row stays hidden
                            // and the next sync tries again.
                            scope.launch {
                                try {
                                    val deleteResponse = cycleNowApi.deleteVehicle(
                                        userId, remoteId, token
                                    )
                                    if (deleteResponse.isSuccessful) {
                                        vehicleDao.delete(vehicle)
                                    }
                                } catch (e: IOException) {
                                    Timber.d(e)
                                }
                            }
                        }
                    }

                    // upload local vehicles
                    for (vehicle in vehicles.filter { it.visible }) {
                        // A null remoteId finds no entry, so never-posted rows take the post
                        // branch.
                        val remote = downloadsMap[vehicle.remoteId]
                        if (remote != null) {
                            val updatedAtRemote =
                                LocalDateTimeUtils.parseDateTime(remote.updatedAt) ?: LocalDateTime.now()

                            // Both comparisons are strict, so equal timestamps leave both sides
                            // unchanged.
                            if (updatedAtRemote.isBefore(vehicle.updatedAt)) {
                                cycleNowApi.putVehicle(
                                    userId,
                                    remote.id,
                                    token,
                                    vehicle.toUpload()
                                )
                            } else if (updatedAtRemote.isAfter(vehicle.updatedAt)) {
                                // Rebuilds the row from server fields and passes the local
                                // vehicle.id so it replaces that row rather than adding a new one.
                                vehicleDao.insert(
                                    Vehicle(
                                        remote.id,
                                        updatedAtRemote,
                                        remote.type?.let {
                                            try {
                                                // Type names that do not match a ModeOfTransport
                                                // constant fall back to UNKNOWN.
                                                ModeOfTransport.valueOf(it)
                                            } catch (e: IllegalArgumentException) {
                                                null
                                            }
                                        } ?: ModeOfTransport.UNKNOWN,
                                        remote.name,
                                        remote.brand,
                                        remote.batteryCapacityInWh,
                                        remote.motorPowerInW,
                                        remote.motorTorqueInNm,
                                        vehicle.id
                                    )
                                )
                            }
                            // Marks the server vehicle as matched so the final loop skips it.
                            downloadsMap.remove(vehicle.remoteId)
                        } else {
                            // No matching server vehicle, either because the row was never posted
                            // or the server no longer has it, so the vehicle is created again.
                            val postResponse = cycleNowApi.postVehicle(
                                userId,
                                token,
                                vehicle.toUpload()
                            )
                            val postBody = postResponse.body()

                            if (postResponse.isSuccessful && postBody != null) {
                                // Stores the server id and timestamp so the next sync matches this
                                // row instead of posting it again; on failure the row is left for
                                // a retry.
                                vehicleDao.update(
                                    vehicle.copy(
                                        remoteId = postBody.id,
                                        updatedAt = LocalDateTimeUtils.parseDateTime(postBody.updatedAt)
                                            ?: LocalDateTime.now()
                                    )
                                )
                            }
                        }
                    }

                    // update with remote-only vehicles
                    for (download in downloadsMap.values) {
                        // Only server data is given here, with no local id, so a new local row is
                        // created.
                        vehicleDao.insert(
                            Vehicle(
                                download.id,
                                LocalDateTimeUtils.parseDateTime(download.updatedAt) ?: LocalDateTime.now(),
                                download.type?.let {
                                    try {
                                        ModeOfTransport.valueOf(it)
                                    } catch (e: IllegalArgumentException) {
                                        null
                                    }
                                } ?: ModeOfTransport.UNKNOWN,
                                download.name,
                                download.brand,
                                download.batteryCapacityInWh,
                                download.motorPowerInW,
                                download.motorTorqueInNm
                            )
                        )
                    }

                    // Initialize the bike when first loaded.
                    if (userPreferences.defaultBikeType == ModeOfTransport.OTHER) {
                        // Reads the list after this run's writes; an empty list leaves the
                        // preference at OTHER, so the check runs again on the next sync.
                        val list = load().firstOrNull()
                        list?.firstOrNull()?.type?.let { userPreferences.setDefaultBikeType(it) }
                    }

                    true
                } else {
                    throw IOException(
                        "http response ${response.raw().code} error: ${RepositoryUtils.errorString(response)}"
                    )
                }
            } catch (e: IOException) {
                Timber.d(e)
                false
            }
        }
    }

    /**
     * Type is sent as its enum name, which the valueOf calls above turn back into a constant.
     */
    private fun Vehicle.toUpload(): VehicleUpload {
        return VehicleUpload(
            type.name,
            name,
            brand,
            batteryCapacityInWh,
            motorPowerInW,
            motorTorqueInNm
        )
    }
}
