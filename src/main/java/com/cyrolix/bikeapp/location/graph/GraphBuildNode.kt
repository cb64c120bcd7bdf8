package com.cyrolix.bikeapp.location.graph

import com.cyrolix.bikeapp.core.data.model.SimpleLocation

/**
 * GraphBuildNode represents a location in space. It may or may not have an Info.
 * Note that embedding Location to avoid creating a wrapper
 * implies that equals() and hashCode() are based on Location.
 */
class GraphBuildNode(val location: SimpleLocation) {
    val infos = InfoStore()
    val previous = GraphEdgeStore()
    val next = GraphEdgeStore()
    /**
     * Infos and edges are ignored, so separately built nodes at one location act as the same map
     * key.
     */
    override fun equals(other: Any?): Boolean =
        this === other
            || (other != null && javaClass == other.javaClass
            && location == (other as GraphBuildNode).location)

    override fun hashCode(): Int {
        return location.hashCode()
    }

    /**
     * Edge toString omits its nodes, so printing previous and next does not recurse.
     */
    override fun toString() = "n{i=$infos, p=$previous, n=$next}"
}
