/*
 * Finishes a recorded ride and persists what is derived from it. saveTrackHeader may first adjust
 * point qualities for auto-pause and write them back. It then reloads the track and marks it
 * failed if it is too short. Otherwise it writes the post-trip summary, a similarity fingerprint
 * and simplified GeoJSON, pushes uploads and names the destination. The work runs on the IO
 * dispatcher under NonCancellable, so cancelling the caller does not stop the database writes
 * partway. saveTrackById is a shortcut that builds the TrackProgress from stored data by header
 * id.
 */
package com.cyrolix.bikeapp.dbtasks

import com.google.firebase.perf.FirebasePerformance
import com.cyrolix.bikeapp.core.data.enums.TrackLabel
import com.cyrolix.bikeapp.core.data.model.TimedLocation
import com.cyrolix.bikeapp.cyclenow.TrackUploadEngine
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.data.local.TrackDestinationOnly
import com.cyrolix.bikeapp.data.local.TrackPostTrip
import com.cyrolix.bikeapp.data.local.TrackStatusOnly
import com.cyrolix.bikeapp.data.model.track.TrackGeoJson
import com.cyrolix.bikeapp.geocoding.UmoGeocoder
import com.cyrolix.bikeapp.location.TrackProgress
import com.cyrolix.bikeapp.location.TrackRecord
import com.cyrolix.bikeapp.location.similarity.FingerprintSampler
import com.cyrolix.bikeapp.location.tools.MapboxServicesTools
import com.cyrolix.bikeapp.persistence.dao.PlaceDao
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.ui.utils.RemoteConfig
import com.cyrolix.bikeapp.utils.distanceTo
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Keeps no mutable state of its own; all persisted data goes through the two DAOs, and the
 * preferences only decide whether auto-pause processing runs.
 */
class RecordSaver constructor(
    private val umoGeocoder: UmoGeocoder,
    private val trackUploadEngine: TrackUploadEngine,
    private val userPreferences: UserPreferences,
    private val ridePreferences: RidePreferences,
    private val placeDao: PlaceDao,
    private val trackDao: TrackDao,
) {
    /**
     * Neither exception is thrown here; both are only handed to Timber.w so that short-ride
     * details are logged as throwables.
     */
    class ShortRideStats(message: String) : RuntimeException(message)
    class ShortRideLocations(message: String) : RuntimeException(message)

    private suspend fun improveHeaders(
        record: TrackRecord
    ) {
        val trace = FirebasePerformance.startTrace("save_track_geocode")
        val end = record.end
        // Prefer the name of a saved place within 100 m of the track end
        val uneEnd =
            placeDao.savedSync().map { it to (end distanceTo it.location) }
                .filter { it.second < 100.0 }
                .minByOrNull { it.second }
                ?.first?.customName

        /**
         * The geocoder is only asked when no saved place lies close enough, and an IOException is
         * logged and becomes null, so a failed lookup never fails the save.
         */
        val endShort = uneEnd ?: try {
            umoGeocoder.getPlace(end.lat, end.lon)?.firstLabel
        } catch (e: IOException) {
            Timber.i(e)
            null
        }

        /**
         * When both sources give null, the stored destination is left untouched.
         */
        endShort?.let {
            trackDao.updateDestination(TrackDestinationOnly(record.headerId, endShort))
        }
        trace.stop()
    }

    /**
     * Builds the progress with null for both the original response id and the plan id, then runs
     * the full save.
     */
    suspend fun saveTrackById(headerId: Long): Boolean {
        val trackProgress = trackDao.createTrackProgress(headerId, null, null)
        return saveTrackHeader(trackProgress)
    }

    /**
     * Returns false when the reloaded track has fewer than 5 drawable points, and true once every
     * post-save job has finished.
     */
    suspend fun saveTrackHeader(
        trackProgress: TrackProgress
    ): Boolean {
        val trace = FirebasePerformance.startTrace("save_track_header")
        val saved = withContext(Dispatchers.IO + NonCancellable) {
            // Auto-pause post-processing runs only when the user's ride preference and the remote
            // config both enable it.
            if (ridePreferences.isAutoPauseEnabled && RemoteConfig.isAutopauseEnabled(userPreferences.remoteConfig)) {
                // The point scans are CPU work, so they run on the Default dispatcher and only the
                // DAO write returns to IO.
                val pointQualityUpdates = withContext(Dispatchers.Default) {
                    val autopauseTrace = FirebasePerformance.startTrace("autopause_postprocessing")
                    val recordedLocations = trackProgress.recordedLocations
                    // Points shortly before the first moving point of a segment get a positive quality
                    val promotions = ArrayList<TimedLocation>()
                    for (list in recordedLocations) {
                        // For each segment, find the first point with quality of at least 2 and
                        // walk backwards from it.
                        for ((i, timedLocation) in list.withIndex()) {
                            if (timedLocation.onlineQuality >= 2) {
                                var distAcc = 0.0
                                // The walk stops at the first earlier point that is more than 90 s
                                // before it, more than 50 m away in a straight line, or more than
                                // 100 m away along the path. For example, a point 60 s earlier
                                // with 40 m of path qualifies; a point 120 s earlier does not, and
                                // nothing before it is checked.
                                for (j in i - 1 downTo 0) {
                                    val cource = list[j]
                                    val seconds =
                                        ((timedLocation.time - cource.time) / 1000).toInt()
                                    val meters =
                                        (cource distanceTo timedLocation).toInt()
                                    distAcc += cource distanceTo list[j + 1]
                                    if (seconds <= 90 && distAcc <= 100.0 && meters <= 50) {
                                        // Negative qualities become their positive counterparts, 0
                                        // to 2 stay as they are, and any other value becomes 0.
                                        val promotedQuality = when (cource.onlineQuality) {
                                            -2 -> 2
                                            -1 -> 1
                                            0 -> 0
                                            1 -> 1
                                            2 -> 2
                                            else -> 0
                                        }
                                        promotions +=
                                            cource.copy(onlineQuality = promotedQuality)
                                    } else break
                                }
                                // Only the first qualifying point of each segment triggers this
                                // backward walk.
                                break
                            }
                        }
                    }

                    // Re-adds the same locations segment by segment into a new TrackProgress only
                    // to read its distance and duration.
                    val cleanedTrack = TrackProgress()
                    for (list in recordedLocations) {
                        cleanedTrack.startSegment()
                        for (location in list) {
                            cleanedTrack.addRecordedLocation(location)
                        }
                    }
                    val distance = cleanedTrack.distance
                    val duration = cleanedTrack.duration
                    // Speed in km/h from metres and milliseconds, truncated to an integer: 10000 m
                    // over 3600000 ms gives 10. A duration that truncates to 0 gives 0.
                    val averageSpeed: Int = if (duration.toInt() > 0) {
                        ((distance * 3.6f) / (duration.toInt() / 1000.0f)).toInt()
                    } else 0
                    // The required average spread grows 5 m per km/h. 0 or 1 km/h needs 30 m, 5
                    // km/h needs 50 m and 9 km/h needs 70 m; 10 km/h or more, or any negative
                    // value, needs 75 m.
                    val minAverageDistance: Int = when (averageSpeed) {
                        0, 1 -> 30
                        in 2..9 -> 30 + ((averageSpeed - 1) * 5)
                        else -> 75
                    }
                    Timber.v(
                        "minAverageDistanceFromCenter %d m %d s --> %d kmph --> min %d m avg",
                        distance.toInt(),
                        duration.toInt() / 1000,
                        averageSpeed,
                        minAverageDistance
                    )

                    // Segments whose moving points stay close to their centroid are treated as standing still
                    val jammedSegments = recordedLocations.filter {
                        // A centroid is only formed from at least 5 moving points. With fewer, the
                        // average distance falls back to 0, which is below every threshold, so
                        // such a segment always counts as jammed.
                        val movingPoints = it.filter { it.onlineQuality >= 2 }
                        var sumDistance = 0.0
                        var movingPointCount = 0
                        val movingCentroidCandidate =
                            if (movingPoints.size >= 5) {
                                TimedLocation(
                                    movingPoints.map { it.lat }.average(),
                                    movingPoints.map { it.lon }.average(),
                                    0L,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                )
                            } else null
                        val averageDistanceFromCenter =
                            movingCentroidCandidate?.let { movingCentroid ->
                                for (timedLocation in it) {
                                    if (timedLocation.onlineQuality >= 2) {
                                        movingPointCount++
                                        sumDistance += timedLocation distanceTo movingCentroid
                                    }
                                }
                                // movingPointCount here equals movingPoints.size, which is at
                                // least 5, so the division never hits zero.
                                sumDistance / movingPointCount.toDouble()
                            } ?: 0.0

                        averageDistanceFromCenter.toInt() < minAverageDistance
                    }
                    val demotions: ArrayList<TimedLocation> = ArrayList()
                    for (list2 in jammedSegments) {
                        // Because of the filter, only qualities of 1 or more arrive here.
                        // Qualities 1 and 2 are negated, and higher values become 0.
                        for (timedLocation2 in list2.filter { it.onlineQuality >= 1 }) {
                            val newQuality = when (timedLocation2.onlineQuality) {
                                1 -> (-1)
                                2 -> (-2)
                                -1 -> (-1)
                                -2 -> (-2)
                                0 -> 0
                                else -> 0
                            }
                            demotions.add(timedLocation2.copy(onlineQuality = newQuality))
                        }
                    }

                    // A point promoted before a moving stretch can also appear among the demotions
                    // if its segment is jammed; both copies go into the same update list.
                    val updates = promotions + demotions
                    autopauseTrace.stop()
                    updates
                }
                // Each copy carries its original timestamp, which the DAO uses to match it to the
                // stored point.
                trackDao.updatePointQualityByTimestamp(
                    trackProgress.headerId,
                    pointQualityUpdates
                )
            }

            // Reloading after the quality write lets the drawable count and statistics below
            // reflect the adjusted qualities.
            val reloadTrace = FirebasePerformance.startTrace("track_saving_reload")
            val trackFresh = trackDao.createTrackProgress(
                trackProgress.headerId,
                trackProgress.originalResponseId,
                trackProgress.originalPlanId
            )
            reloadTrace.stop()
            // A too-short track gets status -1 and is logged, and the block returns false. No
            // summary, fingerprint, GeoJSON or upload is produced for it.
            if (trackFresh.drawableSize < 5) {
                trackDao.updateStatus(TrackStatusOnly(trackFresh.headerId, -1))
                Timber.w(
                    ShortRideStats(
                        "record has only " +
                            "${trackFresh.drawableSize}/" +
                            "${trackFresh.recordedSize} " +
                            "points " +
                            "${trackFresh.distance} m " +
                            "${trackFresh.duration} ms "
                    )
                )
                // The raw locations are only logged when more than 10 points were recorded.
                if (trackFresh.recordedSize > 10) {

                    Timber.w(ShortRideLocations(trackFresh.recordedLocations.toString()))
                }
                return@withContext false
            }

            val record = trackFresh.toTrackRecord()

            val fingerPrint = FingerprintSampler.sample(record)
            // The sampler may yield no fingerprint, in which case nothing is inserted.
            if (fingerPrint != null) {
                trackDao.insert(fingerPrint)
            }

            trackDao.updatePostTrip(
                TrackPostTrip(
                    record.headerId,
                    record.duration.toLong(),
                    record.distance,
                    record.start.time,
                    record.end.time,
                    record.trackHash,
                    TrackLabel.BIKE,
                    bikeType = record.bikeType,
                    maxSpeed = trackFresh.recordedLocations
                        .map {
                            // The maximum speed is the highest non-null speed among points with
                            // quality of at least 1, across all segments. It is null when no such
                            // speed exists or when the result is not finite.
                            it
                                .filter { it.onlineQuality >= 1 }
                                .map { it.speed }
                                .filterNotNull()
                                .maxOrNull()
                        }
                        .filterNotNull()
                        .maxOrNull()
                        ?.takeIf { it.isFinite() },
                )
            )

            // The three jobs run concurrently inside the IO scope. awaitAll waits for all of them,
            // and a failure in any one propagates out of saveTrackHeader.
            listOf(
                async {
                    trackUploadEngine.pushAuthorized()
                },
                async {
                    trackDao.insert(
                        TrackGeoJson(
                            record.headerId,
                            MapboxServicesTools.simplifiedGeojson(record.drawableLocations)
                        )
                    )
                },
                async {
                    improveHeaders(record)
                },
            ).awaitAll()
            true
        }
        // return@withContext only leaves the block, so this trace is also stopped when a short
        // track returns false.
        trace.stop()
        return saved
    }
}
