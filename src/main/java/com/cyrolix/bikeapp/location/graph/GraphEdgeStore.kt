/*
 * Groups build edges by plan index in a LongSparseArray and hands out lists that callers append to
 * directly; iteration yields (plan index, edges) pairs in ascending key order.
 */
package com.cyrolix.bikeapp.location.graph

import androidx.collection.LongSparseArray

class GraphEdgeStore : Iterable<Pair<Long, List<GraphBuildEdge>>> {
    // mutable backing store, keyed by plan index
    val store = LongSparseArray<MutableList<GraphBuildEdge>>(10)
    /**
     * Even a read adds an empty list for an unseen index, so it also shows up when iterating.
     */
    operator fun get(indexPlan: Int): MutableList<GraphBuildEdge> {
        val indexPlanLong = indexPlan.toLong()
        var result = store.get(indexPlanLong)
        if (result == null) {
            result = mutableListOf()
            store.put(indexPlanLong, result)
        }
        return result
    }

    override fun iterator() = object : Iterator<Pair<Long, List<GraphBuildEdge>>> {
        var index = 0
        override fun hasNext() = index < store.size()
        // keyAt reads index before index++ runs, so key and value come from the same slot.
        override fun next() = store.keyAt(index) to store.valueAt(index++)
    }

    override fun toString() = store.toString()
}
