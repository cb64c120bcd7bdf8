/*
 * Builds a navigation graph inside a map of nodes keyed by location, which the caller owns.
 * addNodeToGraph returns the one node for a planned location. addEdge links two nodes, either
 * directly or, for longer stretches, through a chain of intermediate nodes about 5 m apart. Each
 * edge goes into the source's next list and the target's previous list under the bucket
 * heuristicSegmentLen, with a matching PlanInfo appended to the source's infos.
 */
package com.cyrolix.bikeapp.location.graph

import com.cyrolix.bikeapp.api.backend.routing.plan.PlannedLocation
import com.cyrolix.bikeapp.api.backend.routing.plan.TransportMode
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.model.toSimpleLocation
import java.util.concurrent.atomic.AtomicInteger

object NavigationGraphBuilder {
    /**
     * Deduplicates by converted location: if an equal SimpleLocation is already a key, that
     * existing node is returned and no new one is created.
     */
    fun addNodeToGraph(
        nodes: MutableMap<SimpleLocation, GraphBuildNode>,
        location: PlannedLocation,
    ): GraphBuildNode {
        val simpleLoc = location.toSimpleLocation()
        if (!nodes.containsKey(simpleLoc)) {
            nodes[simpleLoc] = GraphBuildNode(simpleLoc)
        }
        return nodes.getValue(simpleLoc)
    }

    /**
     * Adds one directed connection from segmentA to segmentB; the reverse direction needs its own
     * call. Only the first edge carries afterNextSegmentInfo's index, and any further edges each
     * take a new index from idCounter.
     */
    fun addEdge(
        nodes: MutableMap<SimpleLocation, GraphBuildNode>,
        idCounter: AtomicInteger,
        heuristicSegmentLen: Int,
        segmentA: GraphBuildNode,
        segmentB: GraphBuildNode,
        distance: Int,
        duration: Float,
        mode: TransportMode,
        afterNextSegmentInfo: PlanInfo,
    ) {
        // Any distance below 10, zero included, yields one edge that reuses afterNextSegmentInfo's
        // index.
        if (distance < 10) { // Short segments are added as a single edge.
            val nextEdge =
                GraphBuildEdge(afterNextSegmentInfo.index, segmentA, segmentB, distance, duration, mode)
            segmentA.next[heuristicSegmentLen].add(nextEdge)
            segmentA.infos[heuristicSegmentLen].add(afterNextSegmentInfo)
            segmentB.previous[heuristicSegmentLen].add(nextEdge)
        } else {
            // Example: distance 23 with duration 46 gives 3 intermediate points and edges of 5, 5,
            // 5 and 8 m. Each 5 m edge takes 10 and the last takes 16, so the pieces sum back to
            // 23 m and 46.
            val numIntermediatePoints = distance / 5 - 1
            val lastRowDistance = distance % 5 + 5 // [5, 10)
            val eachSegmentDuration = duration * 5 / distance
            val lastRowDuration = duration - eachSegmentDuration * numIntermediatePoints

            // The points are always computed from the same endpoint of the pair. A-to-B and B-to-A
            // therefore produce identical intermediate locations, which the map lookup below
            // reuses.
            val orderedStart: GraphBuildNode
            val orderedEnd: GraphBuildNode

            // orderedStart is the one with the lesser location hash
            if (segmentA.location.hashCode() < segmentB.location.hashCode()) {
                orderedStart = segmentA
                orderedEnd = segmentB
            } else {
                orderedStart = segmentB
                orderedEnd = segmentA
            }

            val intermediateRow = mutableListOf<GraphBuildNode>()
            for (i in 1..numIntermediatePoints.coerceAtLeast(0)) {
                val aLoc = orderedStart.location
                val bLoc = orderedEnd.location
                // Point i lies 5·i metres from orderedStart along the great circle towards
                // orderedEnd.
                val distanceFromStart = (5 * i).toDouble()

                // Initial great-circle bearing from aLoc towards bLoc, in degrees [0, 360).
                val startLatRad = Math.toRadians(aLoc.lat)
                val endLatRad = Math.toRadians(bLoc.lat)
                val deltaLonRad = Math.toRadians(bLoc.lon - aLoc.lon)
                val bearing =
                    (Math.toDegrees(
                        Math.atan2(
                            Math.cos(endLatRad) * Math.sin(deltaLonRad),
                            Math.sin(endLatRad) * Math.cos(startLatRad) -
                                Math.cos(deltaLonRad) * (Math.cos(endLatRad) * Math.sin(startLatRad)),
                        )
                    ) + 360.0) % 360.0

                // Destination point at distanceFromStart metres along that bearing (Earth radius 6371 km).
                val angularDistance = distanceFromStart / 6.371E06
                val bearingRad = Math.toRadians(bearing)
                val latRad = Math.toRadians(aLoc.lat)
                val lonRad = Math.toRadians(aLoc.lon)
                val pointLatRad =
                    Math.asin(
                        Math.cos(bearingRad) * (Math.sin(angularDistance) * Math.cos(latRad)) +
                            Math.cos(angularDistance) * Math.sin(latRad)
                    )
                // Longitude normalised to [-180, 180); 9.42477796076938 is 3 * PI.
                val pointLonRad =
                    (Math.atan2(
                        Math.cos(latRad) * (Math.sin(angularDistance) * Math.sin(bearingRad)),
                        Math.cos(angularDistance) - Math.sin(pointLatRad) * Math.sin(latRad),
                    ) + lonRad + 9.42477796076938) % (2 * Math.PI) - Math.PI
                val point = SimpleLocation(Math.toDegrees(pointLatRad), Math.toDegrees(pointLonRad))
                val candidateIntermediate = GraphBuildNode(point)

                // A node already at exactly this location is reused, so a later split of the same
                // stretch shares these intermediate nodes.
                if (!nodes.containsKey(candidateIntermediate.location)) {
                    nodes[candidateIntermediate.location] = candidateIntermediate
                }
                intermediateRow.add(nodes.getValue(candidateIntermediate.location))
            }

            // After reversal, intermediateRow runs from the point nearest segmentA to the point
            // nearest segmentB.
            if (orderedStart != segmentA) {
                // Restore correct ordering of intermediate points.
                intermediateRow.reverse()
            }

            // The first 5 m edge is the only one given afterNextSegmentInfo, which keeps the
            // caller's index on the edge leaving segmentA.
            val firstNextEdge =
                GraphBuildEdge(
                    afterNextSegmentInfo.index,
                    segmentA,
                    intermediateRow.first(),
                    5,
                    eachSegmentDuration,
                    mode,
                )
            segmentA.next[heuristicSegmentLen].add(firstNextEdge)
            segmentA.infos[heuristicSegmentLen].add(afterNextSegmentInfo)
            intermediateRow.first().previous[heuristicSegmentLen].add(firstNextEdge)

            // numIntermediatePoints - 1 inner edges link consecutive points. Each gets a PlanInfo
            // holding only a fresh counter index, appended to infos in step with next.
            for (i in 0 until numIntermediatePoints - 1) {
                val tempInfo = PlanInfo(idCounter.getAndIncrement())
                val innerEdge =
                    GraphBuildEdge(
                        tempInfo.index,
                        intermediateRow[i],
                        intermediateRow[i + 1],
                        5,
                        eachSegmentDuration,
                        mode,
                    )
                intermediateRow[i].next[heuristicSegmentLen].add(innerEdge)
                intermediateRow[i].infos[heuristicSegmentLen].add(tempInfo)
                intermediateRow[i + 1].previous[heuristicSegmentLen].add(innerEdge)
            }

            // The closing edge to segmentB carries the 5 to 9 m remainder and whatever duration is
            // left.
            val tempInfo = PlanInfo(idCounter.getAndIncrement())
            val actualNextEdge =
                GraphBuildEdge(
                    tempInfo.index,
                    intermediateRow.last(),
                    segmentB,
                    lastRowDistance,
                    lastRowDuration,
                    mode,
                )
            intermediateRow.last().next[heuristicSegmentLen].add(actualNextEdge)
            intermediateRow.last().infos[heuristicSegmentLen].add(tempInfo)
            segmentB.previous[heuristicSegmentLen].add(actualNextEdge)
        }
    }

    class InstructionPropagationException(message: String) : RuntimeException(message)
}
