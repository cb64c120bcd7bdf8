/*
 * Holds one guide category's name, sponsor names, image URL and detail text, and implements
 * Parcelable by hand so instances can travel in Android bundles and intents. writeToParcel and
 * CREATOR must write and read the six fields in the same order, so adding a field means updating
 * both.
 */
package com.cyrolix.bikeapp.data.model

import android.os.Parcel
import android.os.Parcelable

data class GuideCategory(
    val id: String,
    val name: String,
    val sponsors: List<String>,
    val imageUrl: String,
    val detailTitle: String,
    val detailBody: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeStringList(sponsors)
        dest.writeString(imageUrl)
        dest.writeString(detailTitle)
        dest.writeString(detailBody)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuideCategory> = object : Parcelable.Creator<GuideCategory> {
            // Each read uses !!, so a parcel holding a null string in any slot throws
            // NullPointerException instead of building a category.
            override fun createFromParcel(source: Parcel): GuideCategory =
                GuideCategory(
                    source.readString()!!,
                    source.readString()!!,
                    source.createStringArrayList()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                )

            override fun newArray(size: Int): Array<GuideCategory?> = arrayOfNulls(size)
        }
    }
}
