/*
 * Lists the three ratings TrackFeedback can carry, serialized by constant name.
 */
package com.cyrolix.bikeapp.api.backend.tracks

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@Serializable
@NetworkModel
enum class TrackFeedbackType {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
