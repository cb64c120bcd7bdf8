/*
 * Fetches one page of a user's feed for paging. Each loadItems call sends the user id, a fresh
 * token, the cursor and the page limit to getUserFeed, and processCall wraps the reply in a
 * Resource.
 */
package com.cyrolix.bikeapp.cyclenow

import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.data.remote.FeedItemPagingSource
import com.cyrolix.bikeapp.data.remote.response.PaginatedFeedModel
import com.cyrolix.bikeapp.utils.RepositoryUtils

class UserFeedLoader(
    private val repository: FeedRepository,
    private val userId: String
) : FeedItemPagingSource.FeedItemLoader {

    override suspend fun loadItems(nextPageCursor: String?, limit: Int): Resource<PaginatedFeedModel> {
        return RepositoryUtils.processCall(repository.context) {
            // The arguments are named, so their order here need not match getUserFeed's parameter
            // order.
            repository.cycleNowApi.getUserFeed(
                userId = userId,
                token = RepositoryUtils.getToken(repository.authProvider),
                nextPageCursor = nextPageCursor,
                limit = limit
            )
        }
    }
}
