/*
 * Holds the two navigation arguments for the ride screen and converts them to and from a Bundle
 * under the keys navigationMetadata and headerIdToReplay. fromBundle applies the same defaults as
 * the constructor when a key is absent, null for the metadata and -1L for the header id.
 */
package com.cyrolix.bikeapp.ui.ride

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.cyrolix.bikeapp.pojos.NavigationMetadata

import java.io.Serializable

public data class NavigationFragmentArgs(
  public val navigationMetadata: NavigationMetadata? = null,
  public val headerIdToReplay: Long = -1L
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked before Serializable, and if NavigationMetadata is neither, the
    // metadata is not written while headerIdToReplay still is.
    if (Parcelable::class.java.isAssignableFrom(NavigationMetadata::class.java)) {
      result.putParcelable("navigationMetadata", this.navigationMetadata as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(NavigationMetadata::class.java)) {
      result.putSerializable("navigationMetadata", this.navigationMetadata as Serializable?)
    }
    result.putLong("headerIdToReplay", this.headerIdToReplay)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): NavigationFragmentArgs {
      // The bundle gets this class's loader so that it can unmarshal the app's NavigationMetadata
      // class.
      bundle.setClassLoader(NavigationFragmentArgs::class.java.getClassLoader())
      val __navigationMetadata : NavigationMetadata?
      if (bundle.containsKey("navigationMetadata")) {
        if (Parcelable::class.java.isAssignableFrom(NavigationMetadata::class.java) ||
            Serializable::class.java.isAssignableFrom(NavigationMetadata::class.java)) {
          __navigationMetadata = bundle.get("navigationMetadata") as NavigationMetadata?
        } else {
          // Reached only when the key is present but NavigationMetadata is neither Parcelable nor
          // Serializable.
          throw UnsupportedOperationException(NavigationMetadata::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __navigationMetadata = null
      }
      val __headerIdToReplay : Long
      if (bundle.containsKey("headerIdToReplay")) {
        __headerIdToReplay = bundle.getLong("headerIdToReplay")
      } else {
        __headerIdToReplay = -1L
      }
      return NavigationFragmentArgs(__navigationMetadata, __headerIdToReplay)
    }
  }
}
