/*
 * Describes a recorded track that kotlinx.serialization decodes from or encodes to JSON. It
 * bundles metadata, the start and end locations, location samples grouped into segments, and
 * optional statistics, media and game data.
 */
package com.cyrolix.bikeapp.api.backend.tracks

import com.cyrolix.bikeapp.api.backend.BoundingBox
import com.cyrolix.bikeapp.api.backend.GamePoint
import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransportSerializer
import com.cyrolix.bikeapp.core.data.enums.TrackLabel
import com.cyrolix.bikeapp.core.data.enums.TrackLabelSerializer
import com.cyrolix.bikeapp.core.utils.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Decoding fails unless id, updatedAt, postProcessingFinished, bikeType, hash, origin, destination
 * and segments are present, because they have no default. The nullable properties that default to
 * null may be left out of the JSON. updatedAt, bikeType and trackLabel use their named serializers
 * instead of the default encoding. segments holds one inner list of TrackLocation entries per
 * segment.
 */
@Serializable @NetworkModel
data class Track(
  val id: String,
  val userId: String? = null,
  val name: String? = null,
  val description: String? = null,
  @Serializable(with = ZonedDateTimeSerializer::class) val updatedAt: ZonedDateTime,
  val postProcessingFinished: Boolean,
  @Serializable(with = ModeOfTransportSerializer::class) val bikeType: ModeOfTransport,
  @Serializable(with = TrackLabelSerializer::class) val trackLabel: TrackLabel? = null,
  val hash: Int,
  val responseId: String? = null,
  val planId: Int? = null,
  val origin: EndLocation,
  val destination: EndLocation,
  val segments: List<List<TrackLocation>>,
  val geojson: JsonObject? = null,
  val mapMatchedTrack: MapMatchedTrack? = null,
  val distanceInMeters: Int? = null,
  val durationInSeconds: Int? = null,
  val effortInKj: Int? = null,
  val speedInMetersPerSecond: Double? = null,
  val maxSpeedInMetersPerSecond: Double? = null,
  val elevationProfile: List<List<IntArray>>? = null,
  val elevationGainInMeters: Int? = null,
  val staticImageUrl: String? = null,
  val imageUrls: List<String>? = null,
  val gamePoints: List<GamePoint>? = null,
  val funFacts: List<FunFact>? = null,
  val userFeedbackType: TrackFeedbackType? = null,
  val competitions: List<CompetitionRecord>? = null,
  val boundingBox: BoundingBox? = null,
)
