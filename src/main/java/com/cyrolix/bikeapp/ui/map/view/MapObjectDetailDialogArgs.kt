/*
 * Carries the detail dialog's navigation arguments (object id, optional name and optional
 * location) and converts them to and from a Bundle. toBundle writes all three keys, and fromBundle
 * requires all three to be present. How location is stored depends on whether SimpleLocation
 * implements Parcelable or Serializable, which is checked by reflection at runtime.
 */
package com.cyrolix.bikeapp.ui.map.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import java.io.Serializable

data class MapObjectDetailDialogArgs(
  val objectId: String,
  val objectName: String?,
  val location: SimpleLocation?
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("objectId", this.objectId)
    result.putString("objectName", this.objectName)
    // Parcelable is tried first; the UnsupportedOperationException branch is reached only if
    // SimpleLocation implements neither interface.
    if (Parcelable::class.java.isAssignableFrom(SimpleLocation::class.java)) {
      result.putParcelable("location", this.location as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SimpleLocation::class.java)) {
      result.putSerializable("location", this.location as Serializable?)
    } else {
      throw UnsupportedOperationException(SimpleLocation::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MapObjectDetailDialogArgs {
      // The class loader is set before any read so a parcelled SimpleLocation can be unmarshalled
      // with the app's classes.
      bundle.setClassLoader(MapObjectDetailDialogArgs::class.java.classLoader)
      val __objectId : String?
      if (bundle.containsKey("objectId")) {
        __objectId = bundle.getString("objectId")
        // A present but null objectId is rejected, because the field is non-null.
        if (__objectId == null) {
          throw IllegalArgumentException("Argument \"objectId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"objectId\" is missing and does not have an android:defaultValue")
      }
      // objectName and location may hold null, but their keys must still exist; a bundle with
      // objectId and objectName but no location key throws IllegalArgumentException.
      val __objectName : String?
      if (bundle.containsKey("objectName")) {
        __objectName = bundle.getString("objectName")
      } else {
        throw IllegalArgumentException("Required argument \"objectName\" is missing and does not have an android:defaultValue")
      }
      val __location : SimpleLocation?
      if (bundle.containsKey("location")) {
        if (Parcelable::class.java.isAssignableFrom(SimpleLocation::class.java) ||
            Serializable::class.java.isAssignableFrom(SimpleLocation::class.java)) {
          // The stored value is cast back to SimpleLocation whichever of the two interfaces it was
          // written through.
          __location = bundle.get("location") as SimpleLocation?
        } else {
          throw UnsupportedOperationException(SimpleLocation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"location\" is missing and does not have an android:defaultValue")
      }
      return MapObjectDetailDialogArgs(__objectId, __objectName, __location)
    }
  }
}
