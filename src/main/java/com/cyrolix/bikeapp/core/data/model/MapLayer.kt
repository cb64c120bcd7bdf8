/*
 * Describes one selectable map layer within a group and carries it across Android Parcel
 * boundaries. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order.
 * Nullable values are written as a presence int followed by the value. Equality and hashing cover
 * all ten fields, including the mutable created and selected.
 */
package com.cyrolix.bikeapp.core.data.model

import android.os.Parcel
import android.os.Parcelable

class MapLayer(
    val id: String,
    val groupId: String,
    val name: String,
    val groupName: String,
    val objectType: String,
    val iconActiveUrl: String?,
    val iconInactiveUrl: String?,
    val fixed: Boolean,
    var created: Long?,
    var selected: Boolean?
) : Parcelable {

    /**
     * created and selected are var and are compared here, so changing either one after the layer
     * is put into a hash-based set or map changes its hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapLayer) return false
        if (id != other.id) return false
        if (groupId != other.groupId) return false
        if (name != other.name) return false
        if (groupName != other.groupName) return false
        if (objectType != other.objectType) return false
        if (iconActiveUrl != other.iconActiveUrl) return false
        if (iconInactiveUrl != other.iconInactiveUrl) return false
        if (fixed != other.fixed) return false
        if (created != other.created) return false
        if (selected != other.selected) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + groupId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + groupName.hashCode()
        result = 31 * result + objectType.hashCode()
        result = 31 * result + (iconActiveUrl?.hashCode() ?: 0)
        result = 31 * result + (iconInactiveUrl?.hashCode() ?: 0)
        result = 31 * result + (if (fixed) 1 else 0)
        result = 31 * result + (created?.hashCode() ?: 0)
        result = 31 * result + (selected?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MapLayer(id=$id, groupId=$groupId, name=$name, groupName=$groupName, objectType=$objectType, iconActiveUrl=$iconActiveUrl, iconInactiveUrl=$iconInactiveUrl, fixed=$fixed, created=$created, selected=$selected)"
    }

    /**
     * Zero states that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the contract that createFromParcel reads back, and reordering either
     * side misaligns every value that follows.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(groupId)
        out.writeString(name)
        out.writeString(groupName)
        out.writeString(objectType)
        out.writeString(iconActiveUrl)
        out.writeString(iconInactiveUrl)
        out.writeInt(if (fixed) 1 else 0)
        // For example, created = null and selected = true writes the ints 0, then 1 and 1. The
        // reader sees 0 and yields null, then sees 1, reads 1 and yields true.
        if (created == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(created!!)
        }
        if (selected == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (selected!!) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapLayer> = object : Parcelable.Creator<MapLayer> {
            // Kotlin evaluates arguments left to right, so the reads follow the write order. A
            // null in any of the first five strings throws at the !! assertion.
            override fun createFromParcel(parcel: Parcel): MapLayer {
                return MapLayer(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            // Returns an array of the requested size filled with nulls, as the Creator contract
            // expects.
            override fun newArray(size: Int): Array<MapLayer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
