/*
 * Reads and writes rides stored with Room: a header row in tracks plus child rows in
 * track_locations, track_navigation, track_geojson, track_fingerprints and map_matched, all keyed
 * by the header's id. The default methods chain the annotated queries. A header is created or
 * replaced first, because its returned row id is the trackId that every child insert uses. The
 * loaders read the header, then its children, and pass them to TrackMapper. The statistics queries
 * group rides by start_time in epoch milliseconds, and a null bikeType matches every mode.
 */
package com.cyrolix.bikeapp.data.local

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.google.firebase.perf.FirebasePerformance
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.enums.TrackLabel
import com.cyrolix.bikeapp.core.data.model.TimedLocation
import com.cyrolix.bikeapp.data.model.track.MapMatchedGeojson
import com.cyrolix.bikeapp.data.model.track.MapMatchedHeader
import com.cyrolix.bikeapp.data.model.track.Surface
import com.cyrolix.bikeapp.data.model.track.TrackFingerprint
import com.cyrolix.bikeapp.data.model.track.TrackGeoJson
import com.cyrolix.bikeapp.data.model.track.TrackHeader
import com.cyrolix.bikeapp.data.model.track.TrackLocation
import com.cyrolix.bikeapp.data.model.track.TrackNavigation
import com.cyrolix.bikeapp.location.TrackProgress
import com.cyrolix.bikeapp.location.similarity.FingerprintSampler
import com.cyrolix.bikeapp.location.tools.MapboxServicesTools
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.pojos.RidePeriodStatsData
import java.time.Instant
import java.time.Month
import java.time.Year
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

@Dao
interface TrackDao {

  @Transaction
  suspend fun clearUploadedTracks() {
    // Every header that has a remote_auth_track_id is deleted by its id; the @Transaction keeps
    // the select and the delete atomic.
    deleteByHeader(queryRemoteIds().map { TrackIdOnly(it.id) })
    Timber.d("tracks cleared")
  }

  @Transaction
  suspend fun createHeader(id: Long = 0, userMode: ModeOfTransport? = null): Long {
    // Placeholder header: zero times and distance, no remote ids, empty competitions,
    // TrackLabel.UNKNOWN, the given userMode as bikeType, processing set to true and updatedAt set
    // to now. With distance 0.0, listHeaders(limit) leaves it out until a distance is written.
    val header =
      TrackHeader(
          0,
          null,
          null,
          0L,
          0.0,
          0L,
          0L,
          null,
          null,
          0,
          emptySet(),
          null,
          null,
          null,
          TrackLabel.UNKNOWN,
          null,
          null,
          null,
          userMode,
          null,
          null,
          null,
          null,
          null,
          true,
          Instant.now().toEpochMilli(),
          null,
          null
        )
        .apply { this.id = id }

    // -1 means the header was not inserted; an existing id is then reused
    val result = insertHeaderTransaction(header)
    // insertHeaderTransaction ignores conflicts. createHeader(42) on an existing row 42 gets -1
    // and returns 42, while createHeader() with id 0 getting -1 throws
    // IllegalStateException("Insert failed").
    check(result != -1L || id > 0L) { "Insert failed" }

    return if (result != -1L) result else id
  }

  @Transaction
  suspend fun createTrackProgress(
    trackId: Long,
    responseId: String?,
    planId: Int?
  ): TrackProgress {
    val navigations = queryLatestNavigation(trackId)
    // If either responseId or planId is null, the pair comes from the latest navigation row, or is
    // (null, null) when there is none. Otherwise the given pair is returned, whether or not it was
    // stored.
    val (oldResponse, oldPlan) =
      if (responseId == null || planId == null) {
        if (navigations != null) navigations.responseId to navigations.planId else null to null
      } else {
        // A new navigation row is written only when the track has none yet or its latest row has
        // both ids null, so an existing non-null pair is never overwritten here.
        if (navigations == null || (navigations.responseId == null && navigations.planId == null)) {
          // Keeps a navigation row from being inserted for an id with no header in tracks.
          if (queryTrackIdExists(trackId))
            insert(TrackNavigation(trackId, responseId, planId, System.currentTimeMillis()))
        }
        responseId to planId
      }
    // bikeType is null when no header exists; the geojson is built from every stored location in
    // time order.
    val header = queryProgressHeader(trackId)
    val trackLocations = loadLocations(trackId)
    val geoJson = TrackMapper.mapLocations(trackLocations)
    return TrackProgress(trackId, oldResponse, oldPlan, header?.bikeType, geoJson)
  }

  @Transaction
  suspend fun insert(it: FullRecord): Long {
    // Copies the FullRecord fields into a header in constructor order; bikeType comes from record,
    // and a non-null geojson is wrapped in MapMatchedGeojson.
    val recordSuspend =
      (with(it) {
        TrackHeader(
          this@with.status,
          this@with.origin,
          this@with.destination,
          this@with.duration,
          this@with.distance,
          this@with.startTimestamp,
          this@with.endTimestamp,
          this@with.remoteAnonTrackId,
          this@with.remoteAuthTrackId,
          this@with.trackHash,
          this@with.competitions.toSet(),
          this@with.gamePoints,
          this@with.funFacts,
          this@with.elevationProfile,
          this@with.trackLabel,
          this@with.averageSpeed,
          this@with.maxSpeed,
          this@with.elevationGain,
          this@with.record.bikeType,
          this@with.name,
          this@with.description,
          this@with.feedbackType,
          this@with.staticImageUrl,
          this@with.imageUrls,
          this@with.processing,
          this@with.updatedAtTimestamp,
          this@with.geojson?.run { MapMatchedGeojson(this) },
          this@with.boundingBox
        )
      })
    // With REPLACE, reusing headerId overwrites the existing header for that id instead of adding
    // a second one.
    recordSuspend.id = it.headerId
    val trackId = insertRecordHeaderTransaction(recordSuspend)
    // Empty segments are dropped before indexing, so the index counts only non-empty segments:
    // segments [[a,b],[],[c]] store a and b with index 0 and c with index 1.
    insert(
      it.record.recordedLocations.filter { it.isNotEmpty() }.flatMapIndexed { index, it ->
        it.map {
          TrackLocation(
            trackId,
            it.time,
            it.lat,
            it.lon,
            it.onlineQuality,
            index,
            it.elevation,
            it.speed,
            it.bearing,
            it.accuracy
          )
        }
      }
    )

    // Exactly one navigation row per insert, holding the original response and plan ids, either of
    // which may be null.
    insert(
      TrackNavigation(
        trackId,
        it.record.originalResponseId,
        it.record.originalPlanId,
        System.currentTimeMillis()
      )
    )

    // Only a simplified geojson of drawableLocations is stored here; the full points are in
    // track_locations.
    insert(TrackGeoJson(trackId, MapboxServicesTools.simplifiedGeojson(it.record.drawableLocations)))

    // A fingerprint is stored only when the sampler yields one; copy(trackId) ties it to the new
    // header.
    FingerprintSampler.sample(it.record)?.let {
      insert(it.copy(trackId))
    }

    it.matchedData?.let {
      with(it) {
        // Map-matched data is optional and uses REPLACE, so re-inserting a track replaces its
        // earlier matched row.
        insert(MapMatchedHeader(trackId, MapMatchedGeojson(geojson), surface, stress, distanceInMeters, boundingBox))
      }
    }

    return trackId
  }

  /**
   * One-shot read: a missing header returns null at once, before any child query runs.
   */
  suspend fun loadRecordSuspend(trackId: Long): FullRecord? {
    val header = loadHeaderSuspend(trackId) ?: return null
    val locations = loadLocations(trackId)
    val navigations = loadNavigationHistory(trackId)
    return TrackMapper.map(header, locations, navigations, loadMapMatched(trackId))
  }

  /**
   * Cold flow: nothing is queried until collection starts; it then follows the loadHeader Flow for
   * this trackId.
   */
  fun loadRecord(trackId: Long): Flow<FullRecord?> = flow {
    LoadRecordTransform(loadHeader(trackId), this@TrackDao, trackId)(this)
  }

  suspend fun updatePointQualityByTimestamp(trackId: Long, locations: List<TimedLocation>) {
    // The trace is stopped in finally, so it also ends when an update throws.
    val trace = FirebasePerformance.startTrace("track_quality_update")
    try {
      // timestamps grouped by quality, updated in batches of at most 990
      locations.groupBy({ it.onlineQuality }, { it.time }).forEach { (quality, times) ->
        times.chunked(990).forEach { updateQuality(trackId, quality, it) }
      }
    } finally {
      trace.stop()
    }
  }

  /**
   * GROUP BY yields each non-null bike_type once.
   */
  @Query("SELECT bike_type from tracks where bike_type is not null group by bike_type")
  suspend fun getUsedModesOfTransport(): List<ModeOfTransport>

  /**
   * IGNORE makes Room return -1 instead of throwing when the id already exists; createHeader
   * relies on this.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  suspend fun insertHeaderTransaction(header: TrackHeader): Long

  /**
   * REPLACE returns the row id of the newly written header, which insert(FullRecord) uses as
   * trackId.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertRecordHeaderTransaction(header: TrackHeader): Long

  @Query("SELECT EXISTS (SELECT 1 FROM tracks where id = :trackId)")
  suspend fun queryTrackIdExists(trackId: Long): Boolean

  /**
   * Room re-emits this Flow whenever the tracks table changes; it emits null while no row has this
   * id.
   */
  @Query("SELECT * FROM tracks WHERE id = :trackId")
  fun loadHeader(trackId: Long): Flow<TrackHeader?>

  /**
   * Default conflict strategy: a constraint conflict throws instead of being skipped.
   */
  @Insert suspend fun insert(trackNavigation: TrackNavigation)

  @Insert suspend fun insert(geoJson: TrackGeoJson)

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(fingerprint: TrackFingerprint)

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(fingerprint: MapMatchedHeader)

  /**
   * Returns -1 when the location conflicts and is skipped.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE) suspend fun insert(location: TrackLocation): Long

  @Query("SELECT * FROM tracks WHERE id = :trackId")
  suspend fun loadHeaderSuspend(trackId: Long): TrackHeader?

  @Insert @Transaction suspend fun insert(locations: List<TrackLocation>)

  /**
   * Points from all segments are merged into one list ordered by time.
   */
  @Query("SELECT * FROM track_locations WHERE track_id = :trackId ORDER BY time")
  suspend fun loadLocations(trackId: Long): List<TrackLocation>

  /**
   * Returns the earliest limit points by time.
   */
  @Query("SELECT * FROM track_locations WHERE track_id = :trackId ORDER BY time LIMIT :limit")
  suspend fun loadLocations(trackId: Long, limit: Int): List<TrackLocation>

  @Query("SELECT * FROM map_matched WHERE track_id = :trackId")
  suspend fun loadMapMatched(trackId: Long): MapMatchedHeader?

  /** The road surface shares of the header's map-matched track, null while it has none. */
  fun getRoadSurfaceInfo(trackId: Int): Flow<Map<Surface, Double>?> =
    flow { emit(loadMapMatched(trackId.toLong())?.surface) }

  /**
   * Oldest first, whereas queryLatestNavigation takes only the newest row.
   */
  @Query("SELECT * FROM track_navigation WHERE track_id = :trackId ORDER BY timestamp")
  suspend fun loadNavigationHistory(trackId: Long): List<TrackNavigation>

  @Query("SELECT * FROM track_navigation WHERE track_id = :trackId ORDER BY timestamp DESC LIMIT 1")
  suspend fun queryLatestNavigation(trackId: Long): TrackNavigation?

  @Query("SELECT * FROM tracks WHERE distance>0 ORDER BY start_time DESC LIMIT COALESCE(:limit, -1)")
  fun listHeaders(limit: Int?): DataSource.Factory<Int, TrackListHeader>

  /**
   * Unlike listHeaders(limit), this has no distance > 0 filter.
   */
  @Query("SELECT * FROM tracks WHERE id IN (:trackIds) ORDER BY start_time DESC")
  fun listHeaders(trackIds: List<Long>): DataSource.Factory<Int, TrackListHeader>

  /**
   * Deleting through a partial entity matches rows by the primary key fields it holds.
   */
  @Delete(entity = TrackHeader::class)
  fun deleteByAuthId(vararg ids: TrackAuthIdOnly)

  @Delete(entity = TrackHeader::class)
  fun deleteByHeader(ids: List<TrackIdOnly>)

  @Delete(entity = TrackHeader::class)
  fun deleteByHeader(vararg ids: TrackIdOnly)

  @Query("SELECT * FROM tracks WHERE remote_auth_track_id IS NOT NULL")
  suspend fun queryRemoteIds(): List<TrackAuthId>

  /**
   * Null when no header has this id.
   */
  @Query("SELECT * FROM tracks WHERE id = :trackId")
  suspend fun queryRemoteIds(trackId: Long): TrackRemoteIdsOnly?

  @Query("SELECT id FROM tracks WHERE remote_auth_track_id IS NOT NULL")
  suspend fun queryAuthorizedTracks(): List<TrackIdOnly>

  /**
   * Matches either remote id column; LIMIT 1 picks a single row if several match.
   */
  @Query("SELECT id FROM tracks WHERE remote_auth_track_id = :remoteId OR remote_anon_track_id = :remoteId LIMIT 1")
  suspend fun queryByRemoteId(remoteId: String): TrackIdOnly?

  @Query("SELECT * FROM tracks WHERE remote_auth_track_id IS NOT NULL")
  suspend fun queryRemoteTrackInfo(): List<TrackInfo>

  @Query("SELECT * FROM tracks WHERE id = :trackId")
  suspend fun queryProgressHeader(trackId: Long): TrackProgressHeaders?

  @Query("SELECT * FROM tracks WHERE id = :trackId")
  suspend fun queryFeedback(trackId: Long): TrackFeedbackUpdate?

  @Query("SELECT * FROM tracks WHERE id IN (:trackIds) ORDER BY start_time DESC LIMIT 1")
  suspend fun queryLatestFeedback(trackIds: List<Long>): TrackFeedbackUpdate?

  @Query("SELECT * FROM track_fingerprints WHERE track_id = :trackId")
  suspend fun queryFingerprint(trackId: Long): TrackFingerprint?

  @Query("SELECT track_id FROM track_fingerprints WHERE fingerprint = :fingerprint")
  suspend fun querySimilar(fingerprint: TrackFingerprint): List<Long>

  /**
   * MIN over an empty table is NULL, hence the nullable result.
   */
  @Query("SELECT min(start_time) FROM tracks")
  suspend fun queryOldestRecord(): Long?

  @Query("SELECT bike_type FROM tracks WHERE bike_type IS NOT NULL GROUP BY bike_type")
  fun queryBikeTypesAllTime(): Flow<List<ModeOfTransport>>

  /**
   * start_time is divided by 1000 to seconds for 'unixepoch', and without 'localtime' the year and
   * month are taken in UTC.
   */
  @Query(
    "SELECT bike_type FROM tracks WHERE bike_type IS NOT NULL " +
      "AND CAST(strftime('%Y', start_time / 1000, 'unixepoch') AS INTEGER) = :year " +
      "AND CAST(strftime('%m', start_time / 1000, 'unixepoch') AS INTEGER) = :month GROUP BY bike_type"
  )
  fun queryBikeTypesForMonth(year: Year, month: Month): Flow<List<ModeOfTransport>>

  @Query(
    "SELECT bike_type FROM tracks WHERE bike_type IS NOT NULL " +
      "AND CAST(strftime('%Y', start_time / 1000, 'unixepoch') AS INTEGER) = :year GROUP BY bike_type"
  )
  fun queryBikeTypesForYear(year: Int): Flow<List<ModeOfTransport>>

  /**
   * COALESCE turns the NULL sum of zero matching rows into 0; a null bikeType matches every mode.
   */
  @Query(
    "SELECT COALESCE(SUM(distance), 0) FROM tracks " +
      "WHERE CAST(strftime('%Y', start_time / 1000, 'unixepoch') AS INTEGER) = :year " +
      "AND CAST(strftime('%m', start_time / 1000, 'unixepoch') AS INTEGER) = :month " +
      "AND (:bikeType IS NULL OR bike_type = :bikeType)"
  )
  fun queryDistanceForMonth(year: Year, month: Month, bikeType: ModeOfTransport?): Flow<Int?>

  @Query(
    "SELECT COALESCE(SUM(distance), 0) FROM tracks " +
      "WHERE CAST(strftime('%Y', start_time / 1000, 'unixepoch') AS INTEGER) = :year " +
      "AND (:bikeType IS NULL OR bike_type = :bikeType)"
  )
  fun queryDistanceForYear(year: Year, bikeType: ModeOfTransport?): Flow<Int?>

  @Query(
    "SELECT g.geojson FROM track_geojson g JOIN tracks t ON t.id = g.track_id " +
      "WHERE (:bikeType IS NULL OR t.bike_type = :bikeType)"
  )
  fun queryGeoJsonListForAllTime(bikeType: ModeOfTransport?): Flow<List<String?>>

  /**
   * :month is epoch milliseconds for any instant in the wanted month, compared through the
   * 'YYYY-MM' strings that strftime produces.
   */
  @Query(
    "SELECT g.geojson FROM track_geojson g JOIN tracks t ON t.id = g.track_id " +
      "WHERE strftime('%Y-%m', t.start_time / 1000, 'unixepoch') = strftime('%Y-%m', :month / 1000, 'unixepoch') " +
      "AND (:bikeType IS NULL OR t.bike_type = :bikeType)"
  )
  fun queryGeoJsonListForMonth(month: Long, bikeType: ModeOfTransport?): Flow<List<String?>>

  /**
   * A null year matches no row, since = NULL is never true in SQL.
   */
  @Query(
    "SELECT g.geojson FROM track_geojson g JOIN tracks t ON t.id = g.track_id " +
      "WHERE CAST(strftime('%Y', t.start_time / 1000, 'unixepoch') AS INTEGER) = :year " +
      "AND (:bikeType IS NULL OR t.bike_type = :bikeType)"
  )
  fun queryGeoJsonListForYear(year: Int?, bikeType: ModeOfTransport?): Flow<List<String?>>

  /**
   * A null bikeType returns every track.
   */
  @Query("SELECT * FROM tracks WHERE (:bikeType IS NULL OR bike_type = :bikeType)")
  fun queryStatsListAllTime(bikeType: ModeOfTransport?): Flow<List<RidePeriodStatsData>>

  @Query(
    "SELECT * FROM tracks " +
      "WHERE CAST(strftime('%Y', start_time / 1000, 'unixepoch') AS INTEGER) = :year " +
      "AND CAST(strftime('%m', start_time / 1000, 'unixepoch') AS INTEGER) = :month " +
      "AND (:bikeType IS NULL OR bike_type = :bikeType)"
  )
  fun queryStatsListForMonth(year: Year, month: Month, bikeType: ModeOfTransport?): Flow<List<RidePeriodStatsData>>

  @Query(
    "SELECT * FROM tracks " +
      "WHERE CAST(strftime('%Y', start_time / 1000, 'unixepoch') AS INTEGER) = :year " +
      "AND (:bikeType IS NULL OR bike_type = :bikeType)"
  )
  fun queryStatsListForYear(year: Int, bikeType: ModeOfTransport?): Flow<List<RidePeriodStatsData>>

  @Query("SELECT * FROM tracks WHERE id IN (:trackIds)")
  fun queryStatsOfRides(trackIds: List<Long>): Flow<List<RidePeriodStatsData>>

  /**
   * Lists tracks still carrying a recording_state that started before the latest end_time of any
   * finished track. If no finished track exists, the subquery is NULL and the list is empty.
   */
  @Query(
    "SELECT id FROM tracks WHERE recording_state IS NOT NULL " +
      "AND start_time < (SELECT max(end_time) FROM tracks WHERE recording_state IS NULL)"
  )
  suspend fun recoverInvalidTracks(): List<Long>

  @Query("select count(id) from tracks")
  suspend fun queryTrackCount(): Int

  /**
   * True once any finished track has a positive distance.
   */
  @Query("select EXISTS (select id from tracks where distance>0 AND recording_state IS NULL)")
  suspend fun recordsNotEmpty(): Boolean

  /**
   * Updates the tracks columns of the row whose primary key matches the record.
   */
  @Update(entity = TrackHeader::class)
  suspend fun update(record: FullRecord)

  @Update(entity = TrackHeader::class)
  suspend fun updateCompetitions(competitions: TrackCompetitionsOnly)

  @Update(entity = TrackHeader::class)
  fun updateDestination(destination: TrackDestinationOnly)

  @Update(entity = TrackHeader::class)
  suspend fun updateFeedback(feedback: TrackFeedbackUpdate)

  @Update(entity = TrackHeader::class)
  suspend fun updatePostTrip(postTrip: TrackPostTrip)

  /**
   * Sets online_quality for this track's points whose time is in times;
   * updatePointQualityByTimestamp keeps each list within the parameter limit.
   */
  @Query("UPDATE track_locations SET online_quality = :quality WHERE track_id = :trackId AND time IN (:times)")
  suspend fun updateQuality(trackId: Long, quality: Int, times: List<Long>)

  /**
   * Each element updates the header with its matching primary key.
   */
  @Update(entity = TrackHeader::class)
  suspend fun updateRemoteIds(ids: Array<TrackRemoteIdsOnly>)

  @Update(entity = TrackHeader::class)
  suspend fun updateStatus(status: TrackStatusOnly)
}
