/*
 * Turns track data into FullRecord objects from three sources: locally stored header, location and
 * navigation rows; a backend Track response; or bare backend location lists with no header at all.
 * Local rows become TimedLocation segments through mapLocations and the private toTimedLocation.
 * Backend points go through trackToTimedLocation, which throws IllegalArgumentException on an
 * unreadable timestamp; savableTrack logs that and rethrows it as ParsingException. In map and
 * savableTrack, the simplified segments passed to TrackRecord keep only points whose online
 * quality is at least 2. The object holds no state, so its functions can be called in any order.
 */
package com.cyrolix.bikeapp.data.local

import com.cyrolix.bikeapp.api.backend.tracks.Track
import com.cyrolix.bikeapp.api.backend.tracks.TrackFeedbackType
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.enums.TrackLabel
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.model.TimedLocation
import com.cyrolix.bikeapp.core.data.model.toSimpleLocation
import com.cyrolix.bikeapp.data.model.track.MapMatchedHeader
import com.cyrolix.bikeapp.data.model.track.Stress
import com.cyrolix.bikeapp.data.model.track.Surface
import com.cyrolix.bikeapp.data.model.track.TrackHeader
import com.cyrolix.bikeapp.data.model.track.TrackLocation
import com.cyrolix.bikeapp.data.model.track.TrackNavigation
import com.cyrolix.bikeapp.location.TrackProgress
import com.cyrolix.bikeapp.location.TrackRecord
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.pojos.MapMatchedRecord
import com.cyrolix.bikeapp.pojos.UserFeedbackType
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import timber.log.Timber

object TrackMapper {

  /**
   * Returns null when there is no header. Plan and response ids come only from the first
   * navigation entry. Matched data is attached only when processedHeader is present.
   */
  fun map(
    header: TrackHeader?,
    locations: List<TrackLocation>,
    navigationHistory: List<TrackNavigation>,
    processedHeader: MapMatchedHeader?
  ): FullRecord? {
    if (header == null) return null
    val groupedLocations = mapLocations(locations)
    // Segments left empty by the quality filter are kept here, unlike in savableTrack, so this
    // list has as many entries as groupedLocations; a segment whose qualities are [1, 1] becomes
    // an empty list.
    val segments = groupedLocations.map { track ->
      track.filter { it.onlineQuality >= 2 }.map { it.toSimpleLocation() }
    }
    val trackRecord = TrackRecord(
      groupedLocations,
      segments,
      header.id,
      header.distance,
      header.duration.toInt(),
      navigationHistory.firstOrNull()?.planId,
      navigationHistory.firstOrNull()?.responseId,
      header.bikeType ?: ModeOfTransport.OTHER
    )

    return FullRecord(
      status = header.status,
      headerId = header.id,
      record = trackRecord,
      origin = header.origin,
      destination = header.destination,
      duration = header.duration,
      distance = header.distance,
      startTimestamp = header.startTimestamp,
      endTimestamp = header.endTimestamp,
      updatedAtTimestamp = header.updatedAt,
      remoteAnonTrackId = header.remoteAnonTrackId,
      remoteAuthTrackId = header.remoteAuthTrackId,
      trackHash = header.trackHash,
      competitions = header.competitions,
      gamePoints = header.gamePoints,
      funFacts = header.funFacts,
      elevationProfile = header.elevationProfile,
      trackLabel = header.trackLabel,
      elevationGain = header.elevationGain,
      averageSpeed = header.averageSpeed,
      maxSpeed = header.maxSpeed,
      name = header.name,
      description = header.description,
      feedbackType = header.feedback,
      staticImageUrl = header.staticImageUrl,
      imageUrls = header.imageUrls,
      processing = header.processing,
      geojson = header.geojson?.data,
      matchedData = processedHeader?.let {
        // Built from the processed header alone, so the matched geojson and the bounding box can
        // differ from the raw header's own values.
        MapMatchedRecord(
          geojson = it.geojson.data,
          surface = it.surface,
          stress = it.stress,
          distanceInMeters = it.distanceInMeters,
          boundingBox = it.boundingBox
        )
      },
      boundingBox = header.boundingBox
    )
  }

  /**
   * toSortedMap orders segments by ascending segment key whatever the input order, and groupBy
   * keeps the input order within each segment; rows with segments [2, 1, 2] give [[row of 1],
   * [first row of 2, second row of 2]]. An empty list gives an empty result.
   */
  fun mapLocations(locations: List<TrackLocation>) =
    locations.groupBy { it.segment }
      .toSortedMap()
      .values.map { values -> values.map { it.toTimedLocation() } }

  /**
   * Any IllegalArgumentException from trackToTimedLocation is not caught here. Duration, distance,
   * hash and the start and end times are all taken from the TrackRecord that TrackProgress
   * derives. Header fields get fixed values: id 0, status 1, processing true and the label BIKE.
   * Server-side statistics stay null, and the update time is the current clock.
   */
  fun synthesizeFullRecord(locations: List<List<com.cyrolix.bikeapp.api.backend.tracks.TrackLocation>>): FullRecord {
    val trackProgress = TrackProgress(
      0L,
      null,
      null,
      null,
      locations.map { track -> track.map { trackToTimedLocation(it) } }
    )
    val trackRecord = trackProgress.toTrackRecord()

    return FullRecord(
      status = 1,
      headerId = 0L,
      record = trackRecord,
      origin = null,
      destination = null,
      duration = trackRecord.duration.toLong(),
      distance = trackRecord.distance,
      startTimestamp = trackRecord.start.time,
      endTimestamp = trackRecord.end.time,
      updatedAtTimestamp = System.currentTimeMillis(),
      remoteAnonTrackId = null,
      remoteAuthTrackId = null,
      trackHash = trackRecord.trackHash,
      competitions = emptySet(),
      gamePoints = null,
      funFacts = null,
      elevationProfile = null,
      trackLabel = TrackLabel.BIKE,
      elevationGain = null,
      averageSpeed = null,
      maxSpeed = null,
      name = null,
      description = null,
      feedbackType = null,
      staticImageUrl = null,
      imageUrls = null,
      processing = true,
      geojson = null,
      matchedData = null,
      boundingBox = null
    )
  }

  /**
   * A missing distance becomes 0.0 and a missing duration becomes 0. Seconds are multiplied by
   * 1000 for TrackRecord and for FullRecord, so 90 s becomes 90000.
   */
  @Throws(ParsingException::class)
  fun savableTrack(track: Track, trackId: Long): FullRecord {
    val t = track
    val distanceInMeters = t.distanceInMeters?.toDouble() ?: 0.0
    val durationInSeconds = t.durationInSeconds ?: 0

    // A bad timestamp in any point rejects the whole track. The cause is logged with the track id
    // and rethrown as ParsingException, which callers can catch as one error type.
    val locationSegments = try {
      track.segments.map { it.map { loc -> trackToTimedLocation(loc) } }
    } catch (e: IllegalArgumentException) {
      Timber.e(e, "Error parsing track %s", t.id)
      throw ParsingException(e)
    }

    val trackRecord = TrackRecord(
      locationSegments,
      track.segments.map {
        // Points below quality 2 are dropped, and so are segments left with no points, so this
        // list can be shorter than locationSegments.
        it.filter { loc -> loc.onlineQuality >= 2 }.map { loc ->
          SimpleLocation(loc.lat, loc.lon)
        }
      }
        .filter { it.isNotEmpty() },
      trackId,
      distanceInMeters,
      durationInSeconds * 1000,
      t.planId,
      t.responseId,
      t.bikeType
    )

    // The track is checked for at least one parsed location before its start and end timestamps
    // are read below.
    if (trackRecord.flattenedLocations.size < 1) throw ParsingException("Track ${t.id} has less than one location")

    // An address starting with O[ or D[ becomes null. A null address stays null, because null !=
    // false is true and takeIf then keeps it. Both remote ids get the same backend id.
    return FullRecord(
      status = 1,
      headerId = trackId,
      record = trackRecord,
      origin = t.origin.address
        .takeIf { it?.startsWith("O[")?.not() != false },
      destination = t.destination.address
        .takeIf { it?.startsWith("D[")?.not() != false },
      duration = (durationInSeconds * 1000).toLong(),
      distance = distanceInMeters,
      startTimestamp = trackRecord.start.time,
      endTimestamp = trackRecord.end.time,
      updatedAtTimestamp = t.updatedAt.toInstant().toEpochMilli(),
      remoteAnonTrackId = t.id,
      remoteAuthTrackId = t.id,
      trackHash = t.hash,
      competitions = t.competitions?.map { it.id }?.toSet() ?: emptySet(),
      gamePoints = t.gamePoints,
      funFacts = t.funFacts,
      elevationProfile = t.elevationProfile?.map { segment -> segment.map { it.toList() } },
      trackLabel = t.trackLabel ?: TrackLabel.BIKE,
      elevationGain = t.elevationGainInMeters,
      averageSpeed = t.speedInMetersPerSecond?.toFloat(),
      maxSpeed = t.maxSpeedInMetersPerSecond?.toFloat(),
      name = t.name,
      description = t.description,
      feedbackType = when (t.userFeedbackType) {
        // Each backend feedback value maps to the UserFeedbackType of the same name; a missing
        // value stays null.
        TrackFeedbackType.NEGATIVE -> UserFeedbackType.NEGATIVE
        TrackFeedbackType.NEUTRAL -> UserFeedbackType.NEUTRAL
        TrackFeedbackType.POSITIVE -> UserFeedbackType.POSITIVE
        null -> null
      },
      staticImageUrl = t.staticImageUrl,
      imageUrls = t.imageUrls,
      processing = !t.postProcessingFinished,
      geojson = t.geojson?.toString(),
      matchedData = t.mapMatchedTrack?.let { mapMatchedTrack ->
        MapMatchedRecord(
          geojson = mapMatchedTrack.geojson.toString(),
          surface = mapMatchedTrack.surfaceDistancesInM?.run {
            // Only surface categories present in the response become entries; absent ones are left
            // out, not set to zero. PAVED_GOOD = 1200 with all others null gives
            // {PAVED_GOOD=1200.0}.
            buildMap {
              this@run.PAVED_EXCELLENT?.let { put(Surface.PAVED_EXCELLENT, it.toDouble()) }
              this@run.PAVED_GOOD?.let { put(Surface.PAVED_GOOD, it.toDouble()) }
              this@run.PAVED_INTERMEDIATE?.let { put(Surface.PAVED_INTERMEDIATE, it.toDouble()) }
              this@run.PAVED_BAD?.let { put(Surface.PAVED_BAD, it.toDouble()) }
              this@run.UNPAVED_INTERMEDIATE?.let { put(Surface.UNPAVED_INTERMEDIATE, it.toDouble()) }
              this@run.UNPAVED_BAD?.let { put(Surface.UNPAVED_BAD, it.toDouble()) }
              this@run.UNPAVED_HORRIBLE?.let { put(Surface.UNPAVED_HORRIBLE, it.toDouble()) }
              this@run.UNPAVED_IMPASSABLE?.let { put(Surface.UNPAVED_IMPASSABLE, it.toDouble()) }
              this@run.UNKNOWN?.let { put(Surface.UNKNOWN, it.toDouble()) }
            }
          },
          stress = mapMatchedTrack.stressDistancesInM?.run {
            // Same rule for stress levels: only non-null levels l1 to l5 become entries, with
            // their distances as doubles.
            buildMap {
              this@run.l1?.let { put(Stress.L1, it.toDouble()) }
              this@run.l2?.let { put(Stress.L2, it.toDouble()) }
              this@run.l3?.let { put(Stress.L3, it.toDouble()) }
              this@run.l4?.let { put(Stress.L4, it.toDouble()) }
              this@run.l5?.let { put(Stress.L5, it.toDouble()) }
            }
          },
          distanceInMeters = mapMatchedTrack.distanceInMeters,
          boundingBox = mapMatchedTrack.boundingBox
        )
      },
      boundingBox = t.boundingBox
    )
  }

  /**
   * Copies a local row without checks; the row's quality becomes onlineQuality.
   */
  private fun TrackLocation.toTimedLocation() =
    TimedLocation(
      lat = latitude,
      lon = longitude,
      time = timestamp,
      elevation = elevation,
      speed = speed,
      bearing = bearing,
      accuracy = accuracy,
      onlineQuality = quality
    )

  /**
   * Throws when parseIso returns null. Elevation 9999.5 is kept, while 10000 becomes null.
   */
  @Throws(IllegalArgumentException::class)
  fun trackToTimedLocation(location: com.cyrolix.bikeapp.api.backend.tracks.TrackLocation): TimedLocation =
    TimedLocation(
      lat = location.lat,
      lon = location.lon,
      time = DateTimeUtils.parseIso(location.timestamp)?.time
        ?: throw IllegalArgumentException("Invalid timestamp ${location.timestamp}"),
      elevation = location.elevation?.takeIf { it < 10000 }, // Elevations of 10 km or more are treated as invalid
      speed = location.speed,
      bearing = location.bearing,
      accuracy = location.accuracy,
      onlineQuality = location.onlineQuality
    )

  class ParsingException : RuntimeException {
    constructor(message: String) : super(message)
    constructor(e: Throwable?) : super(e)
  }
}
