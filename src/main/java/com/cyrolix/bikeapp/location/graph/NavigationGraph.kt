/*
 * Holds a built navigation graph: InfoNodes keyed by location, a KDTree over them, each plan's
 * ordered node locations, a landmark tree, the destination, plan type and waypoints. Distance
 * queries either scan every map entry with GeoUtils.distanceBetween or descend the tree, and
 * findNodeByIndex maps plan order back to map entries.
 */
package com.cyrolix.bikeapp.location.graph

import com.cyrolix.bikeapp.api.backend.routing.plan.PlanType
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.location.tools.KDTree
import com.cyrolix.bikeapp.ui.utils.GeoUtils

class NavigationGraph(
    val graphNodeMap: Map<SimpleLocation, InfoNode>,
    val graphNodesTree: KDTree<InfoNode>,
    val planNodeOrder: Map<Int, List<SimpleLocation>>,

    val landmarkTree: KDTree<InfoNode>,

    val destination: SimpleLocation,

    val planType: PlanType,
    val waypoints: List<SimpleLocation>
) {

    /**
     * Shared across instances; lookups through InfoStore.get would add entries to it.
     */
    companion object {
        val emptyInfoStore = InfoStore()
    }

    /**
     * planNodeOrder, planType and waypoints play no part in equality or hashCode.
     */
    override fun equals(other: Any?) =
        this === other || other is NavigationGraph
            && graphNodeMap == other.graphNodeMap
            && graphNodesTree == other.graphNodesTree
            && landmarkTree == other.landmarkTree
            && destination == other.destination

    override fun hashCode() =
        31 * (31 * (31 * graphNodeMap.hashCode() +
            graphNodesTree.hashCode()) + landmarkTree.hashCode()) + destination.hashCode()

    /**
     * Stops at the first match; each node scanned before then that lacks this plan gains an empty
     * entry through infos[indexPlan].
     */
    fun hasAnyInfoOnPlanCloserThan(location: SimpleLocation, indexPlan: Int, max: Double) =
        graphNodeMap.entries.any { mapEntry ->
            val infos = mapEntry.value.infos[indexPlan]
            infos.isNotEmpty() && GeoUtils.distanceBetween(location, mapEntry.key) < max
        }

    fun findAllCloserThan(location: SimpleLocation, max: Double): List<InfoNode> {
        val findItems = graphNodeMap.entries.filter {
            GeoUtils.distanceBetween(location, it.key) < max
        }
        return findItems.map { it.value }
    }

    /**
     * Builds a query node at the given location and searches from the tree root at depth 0.
     */
    fun findNearestNode(location: SimpleLocation): InfoNode {
        val tree = this.graphNodesTree
        val query = InfoNode(location, false, emptyInfoStore)
        val root = tree.root
        val nearest = if (root != null) {
            tree.findNearestRecursion(
                KDTree.KDNode(query, null, null, tree.extractor.getDimensionValues(query)), root, 0
            ).item
        } else {
            null
        }
        // An empty tree, or a search that yields no item, gives a node at (0, 0) with no infos
        // instead of null.
        return nearest ?: InfoNode(SimpleLocation(0.0, 0.0), false, emptyInfoStore)
    }

    fun findNodeByIndex(planIndex: Int, nodeIndex: Int): InfoNode? {
        // An unknown plan or an out-of-range nodeIndex returns null instead of throwing.
        val location =
            planNodeOrder.get(planIndex)?.getOrNull(nodeIndex) ?: return null
        val node =
            graphNodeMap[location]
        // fail fast, throw IllegalStateException if data is inconsistent
        if (node != null && node.infos[planIndex].any { it.index == nodeIndex }) {
            return node
        }
        throw IllegalStateException("plan order and graph mismatch at plan $planIndex node $nodeIndex")
    }
}
