package com.cyrolix.bikeapp.location.graph

import com.cyrolix.bikeapp.core.data.model.SimpleLocation

/**
 * InfoNode represents a member of a navigation graph containing the relevant infos.
 * Note that embedding Location to avoid creating a wrapper
 * implies that equals() and hashCode() are based on Location.
 */
class InfoNode(
    val location: SimpleLocation,
    val isSplit: Boolean,
    val infos: InfoStore
) {
    /**
     * Only location counts; isSplit and infos are ignored, so a bare query node equals the stored
     * node at that place.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
            || (other != null && javaClass == other.javaClass
            && location == (other as InfoNode).location)
    }

    override fun hashCode(): Int {
        return location.hashCode()
    }

    override fun toString() = "n{loc=$location, isSplit=$isSplit, i=$infos}"
}
