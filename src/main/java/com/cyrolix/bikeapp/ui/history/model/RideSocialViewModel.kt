/*
 * Holds the comments and reactions of one track for a screen and runs the social actions on that
 * track. loadTrack records the id and starts two independent IO coroutines that fetch comments and
 * reactions and post each result, success or error, to its own LiveData. Each action is a suspend
 * call that forwards to the track API or the spam report repository and returns the result
 * unchanged to the caller. On success it calls loadTrack again so both lists refresh. The two
 * fetches are not ordered, so either stream may update first.
 */
package com.cyrolix.bikeapp.ui.history.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyrolix.bikeapp.api.backend.tracks.ReactionType
import com.cyrolix.bikeapp.api.backend.tracks.TrackCommentInput
import com.cyrolix.bikeapp.api.backend.tracks.TrackCommentModel
import com.cyrolix.bikeapp.api.backend.tracks.TrackReactionInput
import com.cyrolix.bikeapp.api.backend.tracks.TrackReactionModel
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.network.ApiResult
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.cyclenow.SpamReportRepository
import com.cyrolix.bikeapp.data.remote.TrackApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class RideSocialViewModel(private val trackApi : TrackApi, private val spamReportRepository : SpamReportRepository) : ViewModel() {

    /**
     * Set only by loadTrack, which the action methods also call on success, so it follows the last
     * id reloaded; it is null before any load or after loading a null id.
     */
    var trackId : String? = null
        private set

    private val _reactions = MutableLiveData<Resource<List<TrackReactionModel>>>()
    val reactions : LiveData<Resource<List<TrackReactionModel>>> = _reactions

    private val _comments = MutableLiveData<Resource<List<TrackCommentModel>>>()
    val comments : LiveData<Resource<List<TrackCommentModel>>> = _comments



    fun loadTrack(trackId : String?){
        this.trackId = trackId
        // A null id skips the network entirely and posts the NO_NETWORK error code to both
        // streams.
        if(trackId == null){
            _comments.postValue(Resource.error(errorCode = Resource.ErrorCode.NO_NETWORK))
            _reactions.postValue(Resource.error(errorCode = Resource.ErrorCode.NO_NETWORK))
            return
        }

        // Runs off the main thread, hence postValue; if two values are posted before the main
        // thread handles them, observers only receive the latest.
        viewModelScope.launch(Dispatchers.IO) {
            val result = trackApi.getTrackComments(trackId).toResource()
            if(result is Error<*>){
                Timber.d(result.error)
            }
            _comments.postValue(result as Resource<List<TrackCommentModel>>)
        }

        viewModelScope.launch(Dispatchers.IO) {
            val result =  trackApi.getTrackReactions(trackId).toResource()
            if(result is Error<*>){
                Timber.d(result.error)
            }
            _reactions.postValue(result as Resource<List<TrackReactionModel>>)
        }
    }

    /**
     * On success the whole track is reloaded with the id passed here, which also replaces trackId.
     */
    suspend fun deleteComment(id: String, commentId: String): ApiResult<Unit> {
        return trackApi.deleteTrackComment(id, commentId).also {
            if (it is ApiSuccess) {
                loadTrack(id)
            }
        }
    }

    suspend fun postComment(id : String, comment : String) : ApiResult<Unit> {
        return trackApi.postTrackComment(id, TrackCommentInput(comment)).also {
            if(it is ApiSuccess){
                loadTrack(id)
            }
        }
    }

    suspend fun removeVote(id: String): ApiResult<Unit> {
        return trackApi.deleteTrackReaction(id).also {
            if(it is ApiSuccess){
                loadTrack(id)
            }
        }
    }

    /**
     * This repository returns a Resource rather than an ApiResult, so success is checked as
     * Success instead of ApiSuccess.
     */
    suspend fun reportComment(id: String, commentId: String) : Resource<Unit> {
        return spamReportRepository.reportTrackComment(id, commentId).also {
            if(it is Success){
                loadTrack(id)
            }
        }
    }

    /**
     * Sends a LIKE reaction; removeVote deletes the reaction with the track id alone, without any
     * reaction id.
     */
    suspend fun upvote(id : String) : ApiResult<Unit> {
        return trackApi.postTrackReaction(id, TrackReactionInput(ReactionType.LIKE)).also {
            if(it is ApiSuccess){
                loadTrack(id)
            }
        }
    }

}
