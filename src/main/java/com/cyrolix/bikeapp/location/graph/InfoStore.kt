/*
 * Keeps PlanInfo lists per plan index in a small list of entries, found by a linear search on
 * planId.
 */
package com.cyrolix.bikeapp.location.graph

/**
 * InfoStore represents a map from indexPlan to List<PlanInfo>.
 */
class InfoStore : Iterable<InfoStore.Entry> {
    // mutable backing store
    val store = ArrayList<Entry>(1)
    /**
     * An unknown plan index appends a new empty Entry, so lookups also add entries; this method
     * never adds two for one planId.
     */
    operator fun get(indexPlan: Int): MutableList<PlanInfo> {
        var result = store.find { it.planId == indexPlan }
        if (result == null) {
            result = Entry(indexPlan)
            store.add(result)
        }
        return result.infos
    }

    data class Entry(val planId: Int, val infos: MutableList<PlanInfo> = ArrayList(1))

    override fun iterator() = store.iterator()
    override fun toString() = store.toString()
}
