/*
 * Identifies a map object by id plus an optional name and location, with value-based equals and
 * hashCode over all three fields.
 */
package com.cyrolix.bikeapp.data.model

import com.cyrolix.bikeapp.core.data.model.SimpleLocation

class MapObjectHeader(
    val objectId: String,
    private val objectName: String?,
    val location: SimpleLocation?,
) {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MapObjectHeader) return false
        val that = o
        // Because objectId is non-nullable, that.objectId != null is always true, so differing ids
        // return false; equal ids fall through to a null-aware name comparison.
        if (if (objectId != that.objectId) {
                that.objectId != null
            } else if (objectName != null) {
                objectName != that.objectName
            } else {
                that.objectName != null
            }
        ) {
            return false
        }
        // Location equality decides the result once id and name match.
        return if (location != null) location == that.location else that.location == null
    }

    override fun hashCode(): Int {
        var result = objectId?.hashCode() ?: 0
        result = 31 * result + (objectName?.hashCode() ?: 0)
        result = 31 * result + (if (location != null) location.hashCode() else 0)
        return result
    }

    override fun toString(): String {
        return "MapObjectHeader(" +
            "objectId=" + objectId +
            ", objectName=" + objectName +
            ", location=" + location +
            ')'
    }
}
