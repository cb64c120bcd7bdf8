/*
 * Keeps the map object currently shown and passes reaction, comment, refresh and spam-report
 * actions to the feed and spam repositories as suspend calls that return a Resource.
 * deleteComment, refresh, reportComment and reportObject take the id from feedItem. If it has no
 * value, they return an error Resource without calling a repository. addReaction and
 * removeReaction take the item as a parameter instead.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.cyclenow.FeedRepository
import com.cyrolix.bikeapp.cyclenow.SpamReportRepository
import com.cyrolix.bikeapp.data.model.feed.FeedItem

class FeedMapObjectViewModel(
    val feedRepository: FeedRepository,
    private val spamReportRepository: SpamReportRepository,
) : ViewModel() {

    /**
     * refresh does not write the item it fetches back into this field.
     */
    val feedItem = MutableLiveData<FeedItem.MapObject>()

    /**
     * Uses the id of the passed item, so it works even while feedItem is unset.
     */
    suspend fun addReaction(
        mapObjectF: FeedItem.MapObject,
        reaction: ReactionModel.Type,
    ): Resource<Unit> = feedRepository.postMapObjectReaction(mapObjectF.id, reaction)

    /**
     * commentId may be null and is passed to the repository unchanged.
     */
    suspend fun deleteComment(commentId: String?): Resource<Unit> =
        feedItem.value?.id?.let {
            feedRepository.deleteMapObjectComment(it, commentId)
        } ?: Resource.error("Item is not set")

    /**
     * Returns the freshly fetched item to the caller.
     */
    suspend fun refresh(): Resource<FeedItem.MapObject> {
        val mapObjectF = feedItem.value ?: return Resource.error("the feedItem is not set")
        return feedRepository.fetchMapObject(mapObjectF.id)
    }

    suspend fun removeReaction(mapObject: FeedItem.MapObject): Resource<Unit> =
        feedRepository.removeMapObjectReaction(mapObject.id)

    suspend fun reportComment(commentId: String): Resource<Unit> =
        feedItem.value?.id?.let {
            spamReportRepository.reportMapObjectComment(it, commentId)
        } ?: Resource.error("Item is not set")

    suspend fun reportObject(): Resource<Unit> =
        feedItem.value?.id?.let {
            spamReportRepository.reportMapObject(it)
        } ?: Resource.error("Item is not set")

}
