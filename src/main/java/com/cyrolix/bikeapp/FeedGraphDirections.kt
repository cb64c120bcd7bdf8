/*
 * Navigation directions from the feed graph to three detail screens, one for each kind of feed
 * item. Each nested data class pairs a fixed action id with one item. When its arguments are read,
 * it puts that item into a fresh Bundle under the key "feedItem", and the destination must read it
 * back under that same key. Callers use the companion functions, which return the concrete types
 * as NavDirections.
 */
package com.cyrolix.bikeapp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.ucdublin.R
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; only its nested types and
 * companion are used.
 */
class FeedGraphDirections private constructor() {
    data class ActionFeedPostDetail(
        val feedItem: FeedItem.Post
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_feed_post_detail

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The test is on the declared class, not on the item, so every call takes the same
            // branch; Parcelable is preferred when a type is both Parcelable and Serializable.
            if (Parcelable::class.java.isAssignableFrom(FeedItem.Post::class.java)) {
                result.putParcelable("feedItem", feedItem as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(FeedItem.Post::class.java)) {
                result.putSerializable("feedItem", feedItem as Serializable)
            } else {
                // Thrown only when getArguments runs, not when the directions object is
                // constructed.
                throw UnsupportedOperationException(FeedItem.Post::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * Same bundling rule as the post action, applied to track items.
     */
    data class ActionFeedTrackDetail(
        val feedItem: FeedItem.Track
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_feed_track_detail

        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(FeedItem.Track::class.java)) {
                result.putParcelable("feedItem", feedItem as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(FeedItem.Track::class.java)) {
                result.putSerializable("feedItem", feedItem as Serializable)
            } else {
                throw UnsupportedOperationException(FeedItem.Track::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    data class ActionFeedMapObjectDetail(
        val feedItem: FeedItem.MapObject
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_feed_map_object_detail

        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(FeedItem.MapObject::class.java)) {
                result.putParcelable("feedItem", feedItem as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(FeedItem.MapObject::class.java)) {
                result.putSerializable("feedItem", feedItem as Serializable)
            } else {
                throw UnsupportedOperationException(FeedItem.MapObject::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        fun actionFeedPostDetail(feedItem: FeedItem.Post): NavDirections = ActionFeedPostDetail(feedItem)

        fun actionFeedTrackDetail(feedItem: FeedItem.Track): NavDirections = ActionFeedTrackDetail(feedItem)

        fun actionFeedMapObjectDetail(feedItem: FeedItem.MapObject): NavDirections =
            ActionFeedMapObjectDetail(feedItem)
    }
}
