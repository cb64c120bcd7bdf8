/*
 * Rebuilds the screen's single required argument, a FeedItem.Track stored under the key
 * "feedItem", from a navigation Bundle and wraps it in an immutable NavArgs holder. fromBundle
 * throws IllegalArgumentException when the key is absent or its value is null. It throws
 * UnsupportedOperationException when the track type is neither Parcelable nor Serializable.
 */
package com.cyrolix.bikeapp.ui.main.feed.track

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import java.io.Serializable

data class FeedTrackDetailFragmentArgs(val feedItem: FeedItem.Track) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FeedTrackDetailFragmentArgs {
            // The class loader is set before reading so that a parcelled FeedItem.Track can be
            // unmarshalled from the bundle.
            bundle.setClassLoader(FeedTrackDetailFragmentArgs::class.java.getClassLoader())
            val __feedItem: FeedItem.Track?
            if (bundle.containsKey("feedItem")) {
                // The check is made on the class, not on the stored value, so its outcome is the
                // same for every bundle.
                if (Parcelable::class.java.isAssignableFrom(FeedItem.Track::class.java) ||
                    Serializable::class.java.isAssignableFrom(FeedItem.Track::class.java)
                ) {
                    __feedItem = bundle.get("feedItem") as FeedItem.Track?
                } else {
                    throw UnsupportedOperationException(
                        FeedItem.Track::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null is rejected just like a missing key, so
                // feedItem is never null.
                if (__feedItem == null) {
                    throw IllegalArgumentException(
                        "Argument \"feedItem\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"feedItem\" is missing and does not have an" +
                        " android:defaultValue"
                )
            }
            return FeedTrackDetailFragmentArgs(__feedItem)
        }
    }
}
