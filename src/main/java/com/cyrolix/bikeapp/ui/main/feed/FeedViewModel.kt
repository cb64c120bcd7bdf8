/*
 * Holds two paged feeds and a public profile for the feed screen. Emitting a location or a user id
 * into the matching one-slot shared flow makes flatMapLatest drop the previous pager. It then
 * builds a new pager whose paging source wraps the repository loader for that key, cached in
 * viewModelScope. The refresh methods set the user id and post the fetched profile to
 * publicProfile, so the header and the user feed follow the same user.
 */
package com.cyrolix.bikeapp.ui.main.feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.cyrolix.bikeapp.api.backend.user.PublicProfile
import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.FeedRepository
import com.cyrolix.bikeapp.cyclenow.UserRepository
import com.cyrolix.bikeapp.cyclenow.getPublicProfile
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.data.remote.FeedItemPagingSource
import com.cyrolix.bikeapp.preferences.LocationPreferences

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest

import timber.log.Timber

class FeedViewModel(
    private val authProvider: AuthProvider,
    private val feedRepository: FeedRepository,
    val locationPreferences: LocationPreferences,
    private val userRepository: UserRepository
) : ViewModel() {

    val publicProfile = MutableLiveData<Resource<PublicProfile>>()

    /**
     * One replayed value gives a late collector the current key. With DROP_LATEST, tryEmit never
     * suspends; if a collector is still behind, the new value is dropped.
     */
    val location = MutableSharedFlow<BaseLocation>(1, onBufferOverflow = BufferOverflow.DROP_LATEST)
    val userId = MutableSharedFlow<String>(1, onBufferOverflow = BufferOverflow.DROP_LATEST)

    val localFeed: Flow<PagingData<FeedItem>> = location
        .flatMapLatest {
            Pager(
                PagingConfig(FEED_PAGE_SIZE)
            ) {
                FeedItemPagingSource(
                    feedRepository.getLocalFeedLoader(it)
                )
            }.flow
                .cachedIn(viewModelScope)
        }

    val userFeed: Flow<PagingData<FeedItem>> = userId
        .flatMapLatest {
            Pager(
                PagingConfig(FEED_PAGE_SIZE)
            ) {
                FeedItemPagingSource(
                    feedRepository.getUserFeedLoader(it)
                )
            }.flow
                .cachedIn(viewModelScope)
        }

    suspend fun refreshPublicUserFeed(userId: String?) {
        userId?.let {
            // A user feed reload starts only when an id is given; a null call reloads just the
            // profile.
            this@FeedViewModel.userId.tryEmit(it)
        }
        // Falls back to the last emitted user when none is given
        val effUserId = userId ?: this@FeedViewModel.userId.replayCache.lastOrNull()
        if (effUserId != null) {
            publicProfile.postValue(userRepository.getPublicProfile(effUserId))
        } else {
            Timber.e("User is not set")
        }
    }

    /**
     * Uses the signed-in user's id. Without one, it posts an AUTH_FAILED error resource and leaves
     * the feed unchanged.
     */
    suspend fun refreshUserFeed() {
        val uid = authProvider.uid
        if (uid == null) {
            publicProfile.postValue(
                Resource.error<PublicProfile>(
                    "Cannot get user ID",
                    Resource.ErrorCode.AUTH_FAILED
                )
            )
            return
        }
        userId.tryEmit(uid)
        publicProfile.postValue(userRepository.getPublicProfile(uid))
    }

    companion object {
        /**
         * Page size for both pagers. Paging's default initial load is three pages, so the first
         * load is 21 items.
         */
        const val FEED_PAGE_SIZE = 7
    }
}
