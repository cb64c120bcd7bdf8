/*
 * Serializable network model wrapping the text of a single track comment.
 */
package com.cyrolix.bikeapp.api.backend.tracks

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@Serializable
@NetworkModel
data class TrackCommentInput(
    val comment: String
)
