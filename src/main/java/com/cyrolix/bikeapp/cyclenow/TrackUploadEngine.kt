/*
 * Uploads the tracks returned by queryAuthorizedTracks to the backend one at a time and writes the
 * server id back onto each local record. A mutex makes each whole run finish before another
 * starts. Each run happens on the IO dispatcher inside a performance trace. It first stores the
 * total ride count in preferences, then posts each track. The result is true unless a post
 * returned ApiFailure.
 */
package com.cyrolix.bikeapp.cyclenow

import androidx.core.content.edit
import com.google.firebase.perf.FirebasePerformance
import com.cyrolix.bikeapp.api.backend.tracks.TrackLocation
import com.cyrolix.bikeapp.api.backend.tracks.TrackUpload
import com.cyrolix.bikeapp.core.data.model.TimedLocation
import com.cyrolix.bikeapp.core.utils.network.ApiFailure
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.data.local.TrackRemoteIdsOnly
import com.cyrolix.bikeapp.data.remote.TrackApi
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.bikeapp.ui.utils.DirectionInstructionUtils
import java.util.Date
import kotlin.math.floor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

class TrackUploadEngine(
    val trackApi: TrackApi,
    val authProvider: AuthProvider,
    val userPreferences: UserPreferences,
    val trackDao: TrackDao,
) {
    /** One upload at a time, so a track is never posted twice. */
    private val mutex = Mutex()

    /**
     * Returns true when there is nothing to upload or no post failed. Callers wait on the mutex
     * while another run is in progress.
     */
    suspend fun pushAuthorized(): Boolean = mutex.withLock {

        val uploadSharedPublicTrack = FirebasePerformance.startTrace("tracks_upload_authorized")
        val isSuccessful = withContext(Dispatchers.IO) {
            val totalRides = trackDao.queryTrackCount()
            // With commit = false the edit is applied in the background. It runs before the empty
            // check, so the ride count is refreshed even when no track is uploaded.
            userPreferences.preferences.edit(commit = false) {
                putInt("user-total-rides", totalRides)
            }
            val headerIds = trackDao.queryAuthorizedTracks().map { it.id }
            // This leaves only the withContext block, so the trace below is still stopped.
            if (headerIds.isEmpty()) return@withContext true
            val uid = authProvider.uid
            // Only failed uploads make the result false; records that cannot be loaded are skipped.
            var anyUploadFailed = false
            for (headerId in headerIds) {
                val trackHeader = trackDao.loadRecord(headerId).firstOrNull()
                if (trackHeader == null) {
                    Timber.w("Invalid headerId $headerId")
                    continue
                }
                val track = trackHeader.record
                // A track without its own bike type is sent with the user's default bike type.
                val bikeType = track.bikeType ?: userPreferences.defaultBikeType
                // The recorded locations stay a list of lists. Each inner list is converted fix by
                // fix, so segment boundaries reach the backend unchanged.
                val coordinates =
                    track.recordedLocations.map { it.map { location -> location.toBackendLocation() } }

                // Distance is rounded down, so 1234.9 becomes 1234. Duration is divided by 1000,
                // so 125000 becomes 125, while calories are computed from the undivided duration.
                val apiResponse = trackApi.postTrack(
                    TrackUpload(
                        uid,
                        bikeType,
                        track.originalResponseId,
                        track.originalPlanId,
                        coordinates,
                        floor(track.distance).toInt(),
                        track.duration / 1000,
                        null,
                        DirectionInstructionUtils.getCalories(track.duration.toLong()).toInt(),
                        track.trackHash,
                        trackHeader.trackLabel,
                        trackHeader.name,
                        trackHeader.description,
                        trackHeader.staticImageUrl,
                        trackHeader.imageUrls,
                    )
                )

                if (apiResponse is ApiSuccess) {
                    val body = apiResponse.data
                    // The id returned by the server fills both remote id fields of this header.
                    trackDao.updateRemoteIds(
                        arrayOf(
                            TrackRemoteIdsOnly(
                                headerId,
                                body.id,
                                body.id
                            )
                        )
                    )
                } else if (apiResponse is ApiFailure) {
                    Timber.d(apiResponse.error)
                    // A failure does not stop the loop, so the remaining tracks are still posted
                    // in this run.
                    anyUploadFailed = true
                }
            }
            !anyUploadFailed
        }
        uploadSharedPublicTrack.stop()
        isSuccessful
    }
}

/**
 * A recorded fix as the backend takes it; until the server has post-processed it, its quality is
 * the one judged while riding.
 */
fun TimedLocation.toBackendLocation() = TrackLocation(
    lat, lon, elevation, DateTimeUtils.toISO(Date(time)), speed, bearing, accuracy, onlineQuality, onlineQuality,
)
