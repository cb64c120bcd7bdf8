/*
 * Three reaction kinds, serialized by ReactionTypeSerializer instead of the default enum
 * serializer.
 */
package com.cyrolix.bikeapp.api.backend.tracks

import kotlinx.serialization.Serializable

@Serializable(with = ReactionTypeSerializer::class)
enum class ReactionType() {
    LIKE,
    DISLIKE,
    OTHER,
}
