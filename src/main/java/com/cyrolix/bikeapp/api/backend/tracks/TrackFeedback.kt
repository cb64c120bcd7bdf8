/*
 * Carries a user's feedback on a track for the backend.
 */
package com.cyrolix.bikeapp.api.backend.tracks

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input that lacks any field still decodes.
 */
@Serializable
@NetworkModel
data class TrackFeedback(
        val feedbackType: TrackFeedbackType? = null,
        val tags: List<String>? = null,
        val okClicked: Boolean? = null
)
