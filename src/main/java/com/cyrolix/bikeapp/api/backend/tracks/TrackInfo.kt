/*
 * Holds a track's id, last update time and post-processing status, as exchanged with the backend.
 */
package com.cyrolix.bikeapp.api.backend.tracks

import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.utils.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * updatedAt needs an explicit serializer because kotlinx.serialization has no built-in one for
 * ZonedDateTime.
 */
@NetworkModel
@Serializable
data class TrackInfo(
  val id: String,
  @Serializable(with = ZonedDateTimeSerializer::class) val updatedAt: ZonedDateTime,
  val postProcessingFinished: Boolean,
)
