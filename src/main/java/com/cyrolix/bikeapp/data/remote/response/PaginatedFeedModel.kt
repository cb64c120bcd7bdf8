package com.cyrolix.bikeapp.data.remote.response

import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.data.remote.FeedItemModel

/**
 * Callers must handle a null nextPageCursor, and items may be empty.
 */
@NetworkModel
data class PaginatedFeedModel(
    /** Items on page */
    val items: List<FeedItemModel>,
    /** Pass this cursor when loading next page */
    val nextPageCursor: String?,
)
