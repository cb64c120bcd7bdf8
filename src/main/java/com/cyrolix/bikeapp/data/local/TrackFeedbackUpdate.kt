/*
 * Partial track row keyed by id; name, description, feedback, image URLs and transport mode may
 * each be null.
 */
package com.cyrolix.bikeapp.data.local

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.pojos.UserFeedbackType

data class TrackFeedbackUpdate(
    val id: Long,
    val name: String?,
    val description: String?,
    val feedback: UserFeedbackType?,
    val imageUrls: List<String>?,
    val bikeType: ModeOfTransport?
)
