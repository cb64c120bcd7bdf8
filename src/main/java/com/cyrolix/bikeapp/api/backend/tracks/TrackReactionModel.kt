/*
 * Holds one reaction on a track as sent over the network: the reaction type and the user who gave
 * it.
 */
package com.cyrolix.bikeapp.api.backend.tracks

import com.cyrolix.bikeapp.api.backend.user.ReadableUser
import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

/**
 * The reaction type is encoded through ReactionTypeSerializer instead of the type's default
 * serializer.
 */
@Serializable
@NetworkModel
data class TrackReactionModel(
    @Serializable(ReactionTypeSerializer::class)
    val reactionType: ReactionType,
    val user: ReadableUser,
)
