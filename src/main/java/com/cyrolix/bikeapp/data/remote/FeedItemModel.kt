/*
 * Backend shape of one feed entry, which FeedItemPagingSource converts to a FeedItem through
 * FeedItem.fromNetworkModel. Only id, itemType and createdAt are required, and every other field
 * may be null. Timestamps stay as raw strings here.
 */
package com.cyrolix.bikeapp.data.remote

import com.cyrolix.bikeapp.api.backend.social.CommentModel
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.api.backend.user.ReadableUser
import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.data.model.SimpleLocation

@NetworkModel
data class FeedItemModel(
    val id: String,
    val itemType: String,
    val createdAt: String,
    val location: SimpleLocation?,
    val user: ReadableUser?,
    val title: String?,
    val text: String?,
    val imageUrls: List<String>?,
    val reactions: List<ReactionModel>?,
    val comments: List<CommentModel>?,
    val updatedAt: String?,
    val urls: List<String>?,
    val distanceInMeters: Int?,
    val durationInSeconds: Int?,
    val layerId: String?,
    val validUntil: String?,
)
