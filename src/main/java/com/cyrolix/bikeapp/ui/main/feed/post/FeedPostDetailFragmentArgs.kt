/*
 * Rebuilds the post detail screen's navigation arguments from a Bundle. The post must be stored
 * under the key "feedItem" and must not be null.
 */
package com.cyrolix.bikeapp.ui.main.feed.post

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import java.io.Serializable

public data class FeedPostDetailFragmentArgs(
  public val feedItem: FeedItem.Post,
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): FeedPostDetailFragmentArgs {
      // The class loader is set before reading so that a Parcelable post can be unmarshalled from
      // the bundle.
      bundle.setClassLoader(FeedPostDetailFragmentArgs::class.java.classLoader)
      val __feedItem : FeedItem.Post?
      if (bundle.containsKey("feedItem")) {
        // Bundle.get is used only when the post type is Parcelable or Serializable; any other type
        // throws UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(FeedItem.Post::class.java) ||
            Serializable::class.java.isAssignableFrom(FeedItem.Post::class.java)) {
          __feedItem = bundle.get("feedItem") as FeedItem.Post?
        } else {
          throw UnsupportedOperationException(FeedItem.Post::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A missing key and a key holding null both throw IllegalArgumentException, because there
        // is no default value.
        if (__feedItem == null) {
          throw IllegalArgumentException("Argument \"feedItem\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"feedItem\" is missing and does not have an android:defaultValue")
      }
      return FeedPostDetailFragmentArgs(__feedItem)
    }
  }
}
