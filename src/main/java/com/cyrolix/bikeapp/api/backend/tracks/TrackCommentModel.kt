/*
 * Holds one user comment on a track as exchanged with the backend and decoded through
 * kotlinx.serialization.
 */
package com.cyrolix.bikeapp.api.backend.tracks

import com.cyrolix.bikeapp.api.backend.user.ReadableUser
import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.utils.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization has no built-in ZonedDateTime support, so createdAt needs
 * ZonedDateTimeSerializer; the comment text itself may be null.
 */
@Serializable
@NetworkModel
data class TrackCommentModel(
        val id: String,
        @Serializable(with = ZonedDateTimeSerializer::class) val createdAt: ZonedDateTime,
        val user: ReadableUser,
        val comment: String?,
)
