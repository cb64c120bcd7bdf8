/*
 * Wraps coordinates and an optional database id as a BaseLocation that can be written to a Parcel
 * and rebuilt from one.
 */
package com.cyrolix.bikeapp.pojos

import android.os.Parcel
import android.os.Parcelable
import com.cyrolix.bikeapp.core.data.model.BaseLocation

class TargetLocation(override val lat: Double, override val lon: Double, val dbId: Long?) : BaseLocation, Parcelable {

    constructor(lat: Double, lon: Double) : this(lat, lon, null)

    constructor(simpleLocation: BaseLocation, l: Long?) : this(simpleLocation.lat, simpleLocation.lon, l)

    fun isDefined(): Boolean {
        // False only when both coordinates are exactly 3.0, as in USER_LOCATION; a point at (3.0,
        // 5.0) still counts as defined.
        return lat != 3.0 || lon != 3.0
    }

    /**
     * The write order lat, lon, dbId must match the reads in createFromParcel; writeValue lets a
     * null dbId be written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeValue(dbId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        val USER_LOCATION = TargetLocation(3.0, 3.0, -3L)

        @JvmField
        val CREATOR = object : Parcelable.Creator<TargetLocation?> {
            override fun createFromParcel(parcel: Parcel): TargetLocation {
                // Reads the fields in the order writeToParcel wrote them; a null dbId comes back
                // as null.
                return TargetLocation(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readValue(Long::class.java.classLoader) as? Long,
                )
            }

            override fun newArray(size: Int): Array<TargetLocation?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Drops any database id; null input gives null.
         */
        fun wrapNoDb(location: BaseLocation?): TargetLocation? {
            return if (location != null) {
                TargetLocation(location, null)
            } else {
                null
            }
        }
    }
}
