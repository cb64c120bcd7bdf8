/*
 * Converts a network feed model to FeedItem.Post, or null when conversion gives anything else.
 */
package com.cyrolix.bikeapp.cyclenow

import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.data.remote.FeedItemModel

object PostItemMapper : (FeedItemModel) -> FeedItem.Post? {

    override fun invoke(model: FeedItemModel): FeedItem.Post? =
        FeedItem.fromNetworkModel(model) as? FeedItem.Post
}
