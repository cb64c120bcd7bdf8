/*
 * Turns a network feed model into a FeedItem.MapObject, or null for another kind or none.
 */
package com.cyrolix.bikeapp.cyclenow

import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.data.remote.FeedItemModel

object MapObjectItemMapper : (FeedItemModel) -> FeedItem.MapObject? {

    override fun invoke(model: FeedItemModel): FeedItem.MapObject? =
        FeedItem.fromNetworkModel(model) as? FeedItem.MapObject
}
