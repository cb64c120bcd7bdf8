/*
 * Keeps the track shown on the detail screen in a LiveData and forwards reactions, comment
 * deletion and spam reports to the repositories as suspend calls returning Resource. refresh,
 * deleteComment and reportComment read the current feedItem, so it must be set first. Until then
 * they return a Resource error without calling any repository. upvote and revertUpvote take the
 * track as a parameter instead.
 */
package com.cyrolix.bikeapp.ui.main.feed.track

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.cyclenow.FeedRepository
import com.cyrolix.bikeapp.cyclenow.SpamReportRepository
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import kotlin.Unit

class FeedTrackViewModel(
    val feedRepository: FeedRepository,
    val spamReportRepository: SpamReportRepository
) : ViewModel() {

    /**
     * The methods below read this through value rather than observing it, and it stays null until
     * the screen sets it.
     */
    val feedItem = MutableLiveData<FeedItem.Track>()

    suspend fun refresh(): Resource<FeedItem.Track> =
        feedItem.value?.let { feedRepository.fetchTrack(it.id) }
            ?: Resource.error("the feedItem is not set")

    suspend fun upvote(track: FeedItem.Track): Resource<Unit> =
        feedRepository.postTrackReaction(track.id, ReactionModel.Type.LIKE)

    suspend fun revertUpvote(track: FeedItem.Track): Resource<Unit> =
        feedRepository.removeTrackReaction(track.id)

    suspend fun deleteComment(feedCommentId: String?): Resource<Unit> {
        return feedItem.value?.id?.let {
            feedRepository.deleteTrackComment(
                trackId = it,
                trackCommentId = feedCommentId
            )
        } ?: Resource.error("Item is not set")
    }

    suspend fun reportComment(feedCommentId: String): Resource<Unit> {
        return feedItem.value?.id?.let { trackId ->
            spamReportRepository.reportTrackComment(trackId, feedCommentId)
        } ?: Resource.error("Item is not set")
    }
}
