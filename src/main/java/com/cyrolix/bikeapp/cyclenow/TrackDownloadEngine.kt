/*
 * Brings the locally stored tracks in line with the server's track list. sync fetches the server's
 * track infos and matches them to local rows by remote id. Tracks that are new, have finished
 * post-processing or are newer on the server are downloaded one by one, then updated or inserted.
 * Local rows whose remote id is gone from the server are deleted only after all downloads succeed.
 * Any I/O failure ends the sync with false.
 */
package com.cyrolix.bikeapp.cyclenow

import com.cyrolix.bikeapp.api.backend.tracks.Track
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.utils.network.ApiFailure
import com.cyrolix.bikeapp.core.utils.network.ApiResult
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.data.local.TrackIdOnly
import com.cyrolix.bikeapp.data.local.TrackMapper
import com.cyrolix.bikeapp.data.remote.TrackApi
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

class TrackDownloadEngine(
    val trackApi: TrackApi,
    val trackDao: TrackDao,
) {
    /**
     * In sync, header is the local row id of an already stored track; null means no local row
     * exists, so the track is inserted instead of updated.
     */
    data class Downloadable(val remoteId: String, val header: Long?)

    private suspend fun saveTrack(track: Track) {
        try {
            // New tracks are mapped with header 0; the id that insert returns is only logged.
            val trackInfo = TrackMapper.savableTrack(track, 0)
            val id = trackDao.insert(trackInfo)
            Timber.v("Track %s saved with header id %d", trackInfo.remoteAuthTrackId, id)
        } catch (ex: IOException) {
            Timber.d(ex)
        }
    }

    private suspend fun updateTrack(track: Track, header: Long) {
        try {
            val savable = TrackMapper.savableTrack(track, header)
            trackDao.update(savable)
            Timber.v("Track %s updated with header id %d", savable.remoteAuthTrackId, header)
        } catch (ex: IOException) {
            Timber.d(ex)
        }
    }

    /**
     * An empty list skips the DAO call entirely.
     */
    fun deleteRemovedTracks(list: List<Long>) {
        if (list.isNotEmpty()) {
            trackDao.deleteByHeader(list.map { TrackIdOnly(it) })
        }
    }

    suspend fun saveRemoteTracks(list: List<Downloadable>): ApiResult<Any?> = coroutineScope {
        for (downloadable in list) {
            val res = trackApi.getTrack(downloadable.remoteId)
            // Cancellation is checked after each fetch, so a cancelled scope drops that response
            // unsaved; tracks saved earlier stay stored.
            val job = coroutineContext[Job]
            if (job != null && !job.isActive) {
                Timber.v("break save remote tracks")
                break
            }
            when (res) {
                is ApiSuccess -> {
                    if (downloadable.header != null) {
                        val track = res.data
                        updateTrack(track, downloadable.header)
                    } else {
                        val track = res.data
                        saveTrack(track)
                    }
                }

                // The first error code aborts the download and is reported, the others are only logged
                is ApiFailure -> when (res.errorCode) {
                    Resource.ErrorCode.values().first() -> {
                        // Returning here leaves the remaining downloads unprocessed, while tracks
                        // already saved are kept.
                        return@coroutineScope res
                    }

                    else -> Timber.e(res.error)
                }
            }
        }
        // Also reached when the loop breaks on cancellation, so a cancelled run still reports
        // success.
        ApiSuccess(Unit)
    }

    /**
     * Synchronizes the local CycleNow tracks with the server, returns false on an I/O failure
     */
    suspend fun sync(): Boolean {
        try {
            val trackInfos = when (val res = trackApi.getTrackInfos()) {
                is ApiSuccess -> res.data
                is ApiFailure -> throw res.error as? IOException ?: IOException(res.error)
            }

            val serverTrackIds = trackInfos.map { it.id }.toSet()

            val localRemoteTracks = trackDao.queryRemoteTrackInfo()
            val localTrackByRemoteId = localRemoteTracks.associateBy { it.remoteAuthTrackId }

            // Collects local row ids rather than remote ids, because deleteRemovedTracks deletes
            // by header.
            val removed = localRemoteTracks.filter { it.remoteAuthTrackId !in serverTrackIds }.map { it.id }

            // New tracks, tracks whose post-processing has finished meanwhile, and tracks newer on the server
            val updated = trackInfos.filter { track ->
                val local = localTrackByRemoteId[track.id]
                val shouldBeUpdated =
                    local == null || (local.processing && track.postProcessingFinished)
                val serverUpdatedAt = track.updatedAt.toInstant().toEpochMilli()
                // local!! cannot fail, since a null local makes shouldBeUpdated true and
                // short-circuits. Example: local updatedAt 1000 and server 2000 ms means the track
                // is downloaded as an update.
                shouldBeUpdated || local!!.updatedAt < serverUpdatedAt
            }

            val downloads = updated.map {
                Downloadable(it.id, localTrackByRemoteId[it.id]?.id)
            }
            val res = saveRemoteTracks(downloads)
            // Throwing before the deletion step keeps removed tracks in place when a download
            // aborts.
            if (res is ApiFailure) {
                throw IOException(res.error)
            }
            deleteRemovedTracks(removed)
            return true
        } catch (e: IOException) {
            Timber.i(e)
            return false
        }
    }
}
