/*
 * Request body carrying one reaction type, which is encoded by ReactionTypeSerializer rather than
 * by the type's own serializer.
 */
package com.cyrolix.bikeapp.api.backend.tracks

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@Serializable
@NetworkModel
data class TrackReactionInput(
  @Serializable(with = ReactionTypeSerializer::class)
  val reactionType: ReactionType,
)
