/*
 * Top-level extensions on FeedRepository, one per api request, each returning the raw CycleNowApi
 * result for FeedRepository to wrap. Every function reads a token through
 * RepositoryUtils.getToken(authProvider) at call time, so no token is held here between requests.
 * Reaction types go out wrapped in ReactionInput and comment text in CommentInput.
 */
package com.cyrolix.bikeapp.cyclenow

import com.cyrolix.bikeapp.api.backend.social.CommentInput
import com.cyrolix.bikeapp.api.backend.social.ReactionInput
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.data.remote.FeedItemType
import com.cyrolix.bikeapp.utils.RepositoryUtils

/**
 * The reaction type is sent as the request body. Removal, by contrast, sends only the id and
 * token.
 */
suspend fun FeedRepository.postMapObjectReactionWithToken(objectId: String, type: ReactionModel.Type) =
    cycleNowApi.postMapObjectReaction(objectId, ReactionInput(type), RepositoryUtils.getToken(authProvider))

suspend fun FeedRepository.removeMapObjectReactionWithToken(objectId: String) =
    cycleNowApi.deleteMapObjectReaction(objectId, RepositoryUtils.getToken(authProvider))

suspend fun FeedRepository.postMapObjectCommentWithToken(objectId: String, comment: String) =
    cycleNowApi.postMapObjectComment(objectId, CommentInput(comment), RepositoryUtils.getToken(authProvider))

/**
 * Despite its name, `comment` receives the comment id from deleteMapObjectComment and is passed
 * unwrapped, not as CommentInput.
 */
suspend fun FeedRepository.deleteMapObjectCommentWithToken(objectId: String, comment: String) =
    cycleNowApi.deleteMapObjectComment(objectId, comment, RepositoryUtils.getToken(authProvider))

suspend fun FeedRepository.postPostCommentWithToken(postId: String, comment: String) =
    cycleNowApi.postPostComment(postId, CommentInput(comment), RepositoryUtils.getToken(authProvider))

/**
 * Here too `comment` carries the comment id given to deletePostComment.
 */
suspend fun FeedRepository.deletePostCommentWithToken(postId: String, comment: String) =
    cycleNowApi.deletePostComment(postId, comment, RepositoryUtils.getToken(authProvider))

suspend fun FeedRepository.postTrackCommentWithToken(trackId: String, comment: String) =
    cycleNowApi.postTrackComment(trackId, CommentInput(comment), RepositoryUtils.getToken(authProvider))

/**
 * `comment` is the track comment id from deleteTrackComment.
 */
suspend fun FeedRepository.deleteTrackCommentWithToken(trackId: String, comment: String) =
    cycleNowApi.deleteTrackComment(trackId, comment, RepositoryUtils.getToken(authProvider))

suspend fun FeedRepository.postTrackReactionWithToken(trackId: String, type: ReactionModel.Type) =
    cycleNowApi.postTrackReaction(trackId, ReactionInput(type), RepositoryUtils.getToken(authProvider))

suspend fun FeedRepository.removeTrackReactionWithToken(trackId: String) =
    cycleNowApi.deleteTrackReaction(trackId, RepositoryUtils.getToken(authProvider))

suspend fun FeedRepository.postPostReactionWithToken(postId: String, type: ReactionModel.Type) =
    cycleNowApi.postPostReaction(postId, ReactionInput(type), RepositoryUtils.getToken(authProvider))

suspend fun FeedRepository.removePostReactionWithToken(postId: String) =
    cycleNowApi.deletePostReaction(postId, RepositoryUtils.getToken(authProvider))

/**
 * All three fetches use the single getFeedItem endpoint, and only the FeedItemType argument
 * differs. The mapper in FeedRepository checks the kind again on the result.
 */
suspend fun FeedRepository.fetchMapObjectWithToken(itemId: String) =
    cycleNowApi.getFeedItem(itemId, RepositoryUtils.getToken(authProvider), FeedItemType.MAP_OBJECT)

suspend fun FeedRepository.fetchPostWithToken(itemId: String) =
    cycleNowApi.getFeedItem(itemId, RepositoryUtils.getToken(authProvider), FeedItemType.POST)

suspend fun FeedRepository.fetchTrackWithToken(itemId: String) =
    cycleNowApi.getFeedItem(itemId, RepositoryUtils.getToken(authProvider), FeedItemType.TRACK)
