/*
 * Converts a network feed model to FeedItem.Track, or null when conversion gives anything else.
 */
package com.cyrolix.bikeapp.cyclenow

import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.data.remote.FeedItemModel

object TrackItemMapper : (FeedItemModel) -> FeedItem.Track? {

    override fun invoke(model: FeedItemModel): FeedItem.Track? =
        FeedItem.fromNetworkModel(model) as? FeedItem.Track
}
