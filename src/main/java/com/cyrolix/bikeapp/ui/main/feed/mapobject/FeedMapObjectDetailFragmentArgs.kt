/*
 * Rebuilds the map-object detail screen's navigation argument from a Bundle through the static
 * fromBundle factory. It checks in order that the "feedItem" key exists, that FeedItem.MapObject
 * can be stored in a bundle, and that the stored value is not null.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import java.io.Serializable

data class FeedMapObjectDetailFragmentArgs(
    val feedItem: FeedItem.MapObject,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FeedMapObjectDetailFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel
            // FeedItem.MapObject in the get call below.
            bundle.classLoader = FeedMapObjectDetailFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("feedItem")) {
                throw IllegalArgumentException("Required argument \"feedItem\" is missing and does not have an android:defaultValue")
            }
            // This tests the class itself, not the stored value, so it throws the same way for
            // every bundle.
            if (!Parcelable::class.java.isAssignableFrom(FeedItem.MapObject::class.java) &&
                !Serializable::class.java.isAssignableFrom(FeedItem.MapObject::class.java)
            ) {
                throw UnsupportedOperationException(
                    "${FeedItem.MapObject::class.java.name} must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            // A missing key was rejected above, so null here means a null was stored; a value of
            // another type makes the cast throw.
            val feedItem = bundle.get("feedItem") as FeedItem.MapObject?
                ?: throw IllegalArgumentException("Argument \"feedItem\" is marked as non-null but was passed a null value.")
            return FeedMapObjectDetailFragmentArgs(feedItem)
        }
    }
}
