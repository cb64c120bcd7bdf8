/*
 * Builds navigation actions that each carry one feed item to its detail destination: a Post, a
 * Track or a MapObject. Each action class pairs a fixed action id with a Bundle that holds the
 * item under the key "feedItem". Equality depends on that item alone. Callers go through the
 * companion factories, which hide the concrete class behind NavDirections.
 */
package com.cyrolix.bikeapp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.ucdublin.R
import java.io.Serializable

@Suppress("UNCHECKED_CAST") class PublicProfileGraphDirections {
  /**
   * Navigates to the post detail destination. Two instances are equal exactly when they carry
   * equal posts.
   */
  class ActionFeedPostDetail public constructor(
    public val feedItem: FeedItem.Post,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_feed_post_detail

    /**
     * Chooses how to store the post by checking its declared class at runtime. Parcelable is tried
     * first, so a type that is both Parcelable and Serializable is parcelled. A type that is
     * neither makes this throw instead of returning a Bundle. Whatever reads the arguments must
     * use the same "feedItem" key.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(FeedItem.Post::class.java)) {
          result.putParcelable("feedItem", this.feedItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FeedItem.Post::class.java)) {
          result.putSerializable("feedItem", this.feedItem as Serializable)
        } else {
          throw UnsupportedOperationException(FeedItem.Post::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Requires the exact same runtime class, so a different action carrying an equal item is
      // never equal to this one.
      if (other == null || this::class != other::class) return false

      other as ActionFeedPostDetail

      if (feedItem != other.feedItem) return false

      return true
    }

    /**
     * Hashes only feedItem, which matches equals, so two actions with equal items always produce
     * the same hash.
     */
    public override fun hashCode(): Int = feedItem.hashCode()

    public override fun toString(): String = "ActionFeedPostDetail(feedItem=$feedItem)"
  }

  /**
   * Same shape as ActionFeedPostDetail, but for a Track and the track detail action id.
   */
  class ActionFeedTrackDetail public constructor(
    public val feedItem: FeedItem.Track,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_feed_track_detail

    /**
     * Makes the same Parcelable-then-Serializable choice as the post action and throws
     * UnsupportedOperationException if Track is neither.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(FeedItem.Track::class.java)) {
          result.putParcelable("feedItem", this.feedItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FeedItem.Track::class.java)) {
          result.putSerializable("feedItem", this.feedItem as Serializable)
        } else {
          throw UnsupportedOperationException(FeedItem.Track::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionFeedTrackDetail

      if (feedItem != other.feedItem) return false

      return true
    }

    public override fun hashCode(): Int = feedItem.hashCode()

    public override fun toString(): String = "ActionFeedTrackDetail(feedItem=$feedItem)"
  }

  /**
   * Same shape again, for a MapObject and the map object detail action id.
   */
  class ActionFeedMapObjectDetail public constructor(
    public val feedItem: FeedItem.MapObject,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_feed_map_object_detail

    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(FeedItem.MapObject::class.java)) {
          result.putParcelable("feedItem", this.feedItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FeedItem.MapObject::class.java)) {
          result.putSerializable("feedItem", this.feedItem as Serializable)
        } else {
          throw UnsupportedOperationException(FeedItem.MapObject::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionFeedMapObjectDetail

      if (feedItem != other.feedItem) return false

      return true
    }

    public override fun hashCode(): Int = feedItem.hashCode()

    public override fun toString(): String = "ActionFeedMapObjectDetail(feedItem=$feedItem)"
  }

  /**
   * These factories return NavDirections, so callers depend only on the action id and arguments,
   * not on the concrete action class.
   */
  public companion object {
    public fun actionFeedPostDetail(feedItem: FeedItem.Post): NavDirections = ActionFeedPostDetail(feedItem)

    public fun actionFeedTrackDetail(feedItem: FeedItem.Track): NavDirections = ActionFeedTrackDetail(feedItem)

    public fun actionFeedMapObjectDetail(feedItem: FeedItem.MapObject): NavDirections =
        ActionFeedMapObjectDetail(feedItem)
  }
}
