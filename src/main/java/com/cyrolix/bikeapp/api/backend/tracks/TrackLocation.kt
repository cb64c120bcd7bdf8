/*
 * One track point sent over the network: coordinates, optional readings and two integer quality
 * values.
 */
package com.cyrolix.bikeapp.api.backend.tracks

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

/**
 * Timestamp, speed, bearing and accuracy default to null; elevation has no default even though it
 * is nullable.
 */
@Serializable
@NetworkModel
data class TrackLocation(
  val lat: Double,
  val lon: Double,
  val elevation: Int?,
  val timestamp: String? = null,
  val speed: Float? = null,
  val bearing: Float? = null,
  val accuracy: Float? = null,
  val onlineQuality: Int,
  val postProcQuality: Int,
)
