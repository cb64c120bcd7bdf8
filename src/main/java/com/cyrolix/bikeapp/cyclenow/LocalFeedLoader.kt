package com.cyrolix.bikeapp.cyclenow

import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.data.remote.AreaRangeType
import com.cyrolix.bikeapp.data.remote.FeedItemPagingSource
import com.cyrolix.bikeapp.data.remote.response.PaginatedFeedModel
import com.cyrolix.bikeapp.utils.RepositoryUtils

/**
 * The location is fixed per loader, so paging from a new position needs a new loader.
 */
class LocalFeedLoader(
    private val repository: FeedRepository,
    private val location: BaseLocation
) : FeedItemPagingSource.FeedItemLoader {

    override suspend fun loadItems(nextPageCursor: String?, limit: Int): Resource<PaginatedFeedModel> {
        return RepositoryUtils.processCall(repository.context) {
            // The two arguments after the cursor are always NONE (no range) and false here. Only the
            // cursor and limit change between pages.
            repository.cycleNowApi.getLocalFeed(
                RepositoryUtils.getToken(repository.authProvider),
                location.lat,
                location.lon,
                nextPageCursor,
                AreaRangeType.NONE,
                false,
                limit
            )
        }
    }
}
