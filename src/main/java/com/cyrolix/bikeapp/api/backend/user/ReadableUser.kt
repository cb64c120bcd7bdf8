/*
 * User summary that serializes through kotlinx or Gson and also passes between Android components
 * as a Parcelable, written and read field by field in one fixed order.
 */
package com.cyrolix.bikeapp.api.backend.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReadableUser(
    val uid: String,
    val nickname: String,
    @SerializedName("hero") @SerialName("hero") val isHero: Boolean,
    val level: Int
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(nickname)
        // Stores the flag as 1 or 0, and createFromParcel reads any nonzero value as true.
        dest.writeInt(if (isHero) 1 else 0)
        dest.writeInt(level)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReadableUser> = object : Parcelable.Creator<ReadableUser> {
            // Reads must follow writeToParcel's order, and a null string fails the !! check.
            override fun createFromParcel(source: Parcel): ReadableUser {
                return ReadableUser(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt() != 0,
                    source.readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ReadableUser>(size)
        }
    }
}
