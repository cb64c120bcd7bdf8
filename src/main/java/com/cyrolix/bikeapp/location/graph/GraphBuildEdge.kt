/*
 * Models a directed step from a start build node to an end build node, carrying its index,
 * distance and duration; two edges count as equal whenever they share both endpoints.
 */
package com.cyrolix.bikeapp.location.graph

import com.cyrolix.bikeapp.api.backend.routing.plan.TransportMode
import java.util.Locale

/**
 * GraphBuildEdge represents a transition between two GraphBuildNodes
 */
class GraphBuildEdge(
    val index: Int,
    val start: GraphBuildNode,
    val end: GraphBuildNode,
    val distance: Int,
    val duration: Float,
    @Suppress("UNUSED_PARAMETER") mode: TransportMode
) {
    /**
     * Index, distance and duration are ignored, so a second edge between the same two nodes equals
     * the first.
     */
    override fun equals(other: Any?) =
        this === other
            || (other != null && javaClass == other.javaClass &&
            start == (other as GraphBuildEdge).start && end == other.end)

    /**
     * Hashes only the two endpoints, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }

    /**
     * Locale.UK keeps a decimal point, e.g. "e[120 m, 34.5 s]".
     */
    override fun toString() = String.format(Locale.UK, "e[%d m, %.1f s]", distance, duration)
}
