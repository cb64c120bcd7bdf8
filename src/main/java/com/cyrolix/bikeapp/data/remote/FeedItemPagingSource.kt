/*
 * Supplies the Paging library with feed items that a FeedItemLoader fetches page by page, keyed by
 * a server cursor string. Paging only moves forward, because no previous key is ever given.
 */
package com.cyrolix.bikeapp.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.data.remote.response.PaginatedFeedModel

class FeedItemPagingSource(
    private val loader: FeedItemLoader,
) : PagingSource<String, FeedItem>() {

    override suspend fun load(params: PagingSource.LoadParams<String>): PagingSource.LoadResult<String, FeedItem> {
        // The first load has a null key, so the loader gets no cursor, and a null nextPageCursor
        // ends paging. An Error without a throwable, or any other Resource, becomes a generic load
        // error.
        return when (val result = loader.loadItems(params.key, params.loadSize)) {
            is Success -> PagingSource.LoadResult.Page(
                data = result.data.items.map { FeedItem.fromNetworkModel(it) },
                prevKey = null,
                nextKey = result.data.nextPageCursor,
            )
            is Error -> PagingSource.LoadResult.Error(result.error ?: Throwable("Feed items (local) load error"))
            else -> PagingSource.LoadResult.Error(Throwable("Feed items (local) load error"))
        }
    }

    /**
     * Null makes a refresh restart from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, FeedItem>): String? = null

    interface FeedItemLoader {
        suspend fun loadItems(cursor: String?, limit: Int): Resource<PaginatedFeedModel>
    }
}
