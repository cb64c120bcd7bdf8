/*
 * Gives callers one suspend entry point per action on posts, tracks and map objects: fetch the
 * item, add or remove a reaction, add a comment, or delete a comment. Each public method hands a
 * *WithToken extension from FeedRepositoryBlocks to RepositoryUtils. The extension reads a token
 * from authProvider and calls cycleNowApi. Fetches also pass a mapper object that narrows the
 * result to one FeedItem kind. The two loader factories bind this repository to a location or a
 * user id, and the loaders then reuse its api, auth provider and context for each page.
 */
package com.cyrolix.bikeapp.cyclenow

import android.content.Context
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.data.remote.response.ResourceCreatedResponse
import com.cyrolix.bikeapp.utils.RepositoryUtils

/**
 * The three fields are public because the *WithToken extensions in another file and both loaders
 * read them from outside the class.
 */
class FeedRepository(
    val authProvider: AuthProvider,
    val cycleNowApi: CycleNowApi,
    val context: Context,
) {
    // The feed's calls, each as a Resource: the *WithToken requests wrapped in RepositoryUtils, the
    // fetched items mapped to their FeedItem kind. A missing comment id is an error, not a request.

    fun getLocalFeedLoader(location: BaseLocation) = LocalFeedLoader(this, location)

    /**
     * Each call builds a new loader holding this repository and the user id; nothing is cached
     * between calls.
     */
    fun getUserFeedLoader(userId: String) = UserFeedLoader(this, userId)

    /**
     * PostItemMapper is the third argument and yields null when the fetched model converts to
     * anything other than a Post.
     */
    suspend fun fetchPost(postId: String): Resource<FeedItem.Post> =
        RepositoryUtils.processCall(context, { fetchPostWithToken(postId) }, PostItemMapper)

    /**
     * processEmptyCall gives Resource<Unit>, so no response body reaches the caller for reactions
     * or deletions.
     */
    suspend fun postPostReaction(postId: String, type: ReactionModel.Type): Resource<Unit> =
        RepositoryUtils.processEmptyCall(context) { postPostReactionWithToken(postId, type) }

    suspend fun removePostReaction(postId: String): Resource<Unit> =
        RepositoryUtils.processEmptyCall(context) { removePostReactionWithToken(postId) }

    /**
     * No mapper here: the ResourceCreatedResponse from the api is returned inside the Resource as
     * is.
     */
    suspend fun postPostComment(postId: String, comment: String): Resource<ResourceCreatedResponse> =
        RepositoryUtils.processCall(context) { postPostCommentWithToken(postId, comment) }

    /**
     * Inside let, `it` is the non-null comment id. For example, deletePostComment("p1", "c9")
     * deletes c9 under p1, while a null id returns at once without reading a token.
     */
    suspend fun deletePostComment(postId: String, commentId: String?): Resource<Unit> =
        commentId?.let { RepositoryUtils.processEmptyCall(context) { deletePostCommentWithToken(postId, it) } }
            ?: Resource.error("No comment id")

    /**
     * Same path as fetchPost, but TrackItemMapper narrows the result to FeedItem.Track.
     */
    suspend fun fetchTrack(trackId: String): Resource<FeedItem.Track> =
        RepositoryUtils.processCall(context, { fetchTrackWithToken(trackId) }, TrackItemMapper)

    suspend fun postTrackReaction(trackId: String, type: ReactionModel.Type): Resource<Unit> =
        RepositoryUtils.processEmptyCall(context) { postTrackReactionWithToken(trackId, type) }

    suspend fun removeTrackReaction(trackId: String): Resource<Unit> =
        RepositoryUtils.processEmptyCall(context) { removeTrackReactionWithToken(trackId) }

    suspend fun postTrackComment(trackId: String, comment: String): Resource<ResourceCreatedResponse> =
        RepositoryUtils.processCall(context) { postTrackCommentWithToken(trackId, comment) }

    /**
     * The id parameter has a different name here, but the null rule is the same as for posts.
     */
    suspend fun deleteTrackComment(trackId: String, trackCommentId: String?): Resource<Unit> =
        trackCommentId?.let { RepositoryUtils.processEmptyCall(context) { deleteTrackCommentWithToken(trackId, it) } }
            ?: Resource.error("No comment id")

    /**
     * MapObjectItemMapper narrows the fetched item to FeedItem.MapObject, or null for any other
     * kind.
     */
    suspend fun fetchMapObject(objectId: String): Resource<FeedItem.MapObject> =
        RepositoryUtils.processCall(context, { fetchMapObjectWithToken(objectId) }, MapObjectItemMapper)

    suspend fun postMapObjectReaction(objectId: String, type: ReactionModel.Type): Resource<Unit> =
        RepositoryUtils.processEmptyCall(context) { postMapObjectReactionWithToken(objectId, type) }

    suspend fun removeMapObjectReaction(objectId: String): Resource<Unit> =
        RepositoryUtils.processEmptyCall(context) { removeMapObjectReactionWithToken(objectId) }

    suspend fun postMapObjectComment(objectId: String, comment: String): Resource<ResourceCreatedResponse> =
        RepositoryUtils.processCall(context) { postMapObjectCommentWithToken(objectId, comment) }

    suspend fun deleteMapObjectComment(objectId: String, commentId: String?): Resource<Unit> =
        commentId?.let { RepositoryUtils.processEmptyCall(context) { deleteMapObjectCommentWithToken(objectId, it) } }
            ?: Resource.error("No comment id")
}
