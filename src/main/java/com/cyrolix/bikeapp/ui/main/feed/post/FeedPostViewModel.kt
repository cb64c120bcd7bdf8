/*
 * Keeps the post shown on the detail screen and turns user actions into suspending repository
 * calls that return a Resource. Delete, refresh and report read the post id from feedItem, so
 * feedItem must be set first. If it is unset, they return an error Resource and make no repository
 * call. Upvote and revert take the post as a parameter instead.
 */
package com.cyrolix.bikeapp.ui.main.feed.post

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.cyclenow.FeedRepository
import com.cyrolix.bikeapp.cyclenow.SpamReportRepository
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import timber.log.Timber

class FeedPostViewModel(
    val feedRepository: FeedRepository,
    val spamReportRepository: SpamReportRepository
) : ViewModel() {

    val feedItem = MutableLiveData<FeedItem.Post>()

    /**
     * commentId may be null; it is passed on to the repository unchanged.
     */
    suspend fun deleteComment(commentId: String?): Resource<Unit> =
        feedItem.value?.id?.let { feedRepository.deletePostComment(it, commentId) }
            ?: Resource.error("Item is not set")

    suspend fun refresh(): Resource<FeedItem.Post> =
        feedItem.value?.let { feedRepository.fetchPost(it.id) } ?: Resource.error("the feedItem is not set")

    suspend fun revertUpvote(post: FeedItem.Post): Resource<Unit> =
        feedRepository.removePostReaction(post.id)

    suspend fun reportComment(commentId: String): Resource<Unit> =
        feedItem.value?.id?.let {
            Timber.d("reportPostComment %s %s", it, commentId)
            // A comment report sends postId and commentId, while reportPost sends the same map
            // with postId alone.
            val map = HashMap<String, String>()
            map["postId"] = it
            map["commentId"] = commentId
            spamReportRepository.postReport(map)
        } ?: Resource.error("Item is not set")

    suspend fun reportPost(): Resource<Unit> =
        feedItem.value?.id?.let {
            Timber.d("reportPost %s", it)
            val map = HashMap<String, String>()
            map["postId"] = it
            spamReportRepository.postReport(map)
        } ?: Resource.error("Item is not set")

    suspend fun upvote(post: FeedItem.Post): Resource<Unit> =
        feedRepository.postPostReaction(post.id, ReactionModel.Type.LIKE)

}
