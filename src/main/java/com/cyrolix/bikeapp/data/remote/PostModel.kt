/*
 * Holds one post as received from the backend: id, author id and creation time are always present,
 * while every other field may be null.
 */
package com.cyrolix.bikeapp.data.remote

import com.cyrolix.bikeapp.api.backend.social.CommentModel
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.data.model.SimpleLocation

@NetworkModel
data class PostModel(
    val id: String,
    val userId: String,
    val createdAt: String,
    val updatedAt: String?,
    val location: SimpleLocation?,
    val text: String?,
    val urls: List<String>?,
    val imageUrls: List<String>?,
    val comments: List<CommentModel>?,
    val reactions: List<ReactionModel>?
)
