/*
 * Stores a latitude and longitude that kotlinx.serialization can encode and that Android can pass
 * through a Parcel, where writeToParcel and CREATOR must agree on field order.
 */
package com.cyrolix.bikeapp.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@Serializable
@NetworkModel
data class SimpleLocation(
    override val lat: Double,
    override val lon: Double,
) : BaseLocation, Parcelable {

  override fun toString(): String {
    return "[$lat, $lon]"
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeDouble(lat)
    out.writeDouble(lon)
  }

  companion object {
    @JvmField
    val CREATOR =
        object : Parcelable.Creator<SimpleLocation> {
          // Reads lat then lon, the same order writeToParcel wrote them; reversing either side
          // would swap the coordinates.
          override fun createFromParcel(parcel: Parcel) =
              SimpleLocation(parcel.readDouble(), parcel.readDouble())

          override fun newArray(size: Int): Array<SimpleLocation?> = arrayOfNulls(size)
        }
  }
}
