/*
 * Exposes the ride history list as paged RideHeader data. Each row from the DAO's header query
 * becomes a RideHeader, the rows are paged 20 at a time from a source that runs on the IO
 * dispatcher, and the loaded pages are cached in the view model scope.
 */
package com.cyrolix.bikeapp.ui.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.pojos.RideHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class RideHeadersViewModel(trackDao: TrackDao) : ViewModel() {

    val rideHeaders: Flow<PagingData<RideHeader>> = Pager(
        config = PagingConfig(pageSize = 20),
        initialKey = 0,
        pagingSourceFactory = trackDao.listHeaders(null).map {
            // A null gamePoints becomes an empty list, and the flag is true only when
            // remoteAuthTrackId is neither null nor empty.
            RideHeader(
                it.id, it.destination, it.distance.toFloat(), it.duration,
                it.startTimestamp, it.gamePoints ?: emptyList(), !it.remoteAuthTrackId.isNullOrEmpty(),
                it.trackLabel, it.name, it.averageSpeed
            )
        }.asPagingSourceFactory(Dispatchers.IO)
    ).flow.cachedIn(viewModelScope)

    companion object
}
