/*
 * Holds a layer group (id, optional name, optional icon resource, list of MapLayer) as a
 * Parcelable so it can travel in a Bundle as the chooser dialog's argument. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them: id, name, icon flag then value,
 * layer count, then each layer.
 */
package com.cyrolix.bikeapp.ui.map.switcher

import android.os.Parcel
import android.os.Parcelable
import com.cyrolix.bikeapp.core.data.model.MapLayer

data class MapLayerGroup(
    val id: String,
    val name: String?,
    val icon: Int?,
    val layers: List<MapLayer>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() != 0) {
            parcel.readInt()
        } else {
            null
        },
        (1..parcel.readInt()).map {
            // This throws if a null layer was written.
            parcel.readParcelable<MapLayer>(MapLayerGroup::class.java.classLoader)!!
        }
    )
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(icon)
        }
        // The size is written before the layers so the reader knows how many parcelables follow.
        parcel.writeInt(layers.size)
        layers.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MapLayerGroup> {
        override fun createFromParcel(parcel: Parcel): MapLayerGroup = MapLayerGroup(parcel)
        override fun newArray(size: Int): Array<MapLayerGroup?> = arrayOfNulls(size)
    }
}
