/*
 * Carries a change to a track as a network model, with each field optional and defaulting to null.
 */
package com.cyrolix.bikeapp.api.backend.tracks

import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransportSerializer
import kotlinx.serialization.Serializable

/**
 * Callers can set just the fields they need. The bike type uses ModeOfTransportSerializer rather
 * than the default encoding.
 */
@Serializable
@NetworkModel
data class TrackUpdate(
  val name: String? = null,
  val description: String? = null,
  val feedback: TrackFeedback? = null,
  val imageUrls: List<String>? = null,
  @Serializable(ModeOfTransportSerializer::class) val bikeType: ModeOfTransport? = null,
)
