package com.cyrolix.bikeapp.api.backend

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The order in which the alternative plans are drawn, as plan ids: the selected plan comes last,
 * on top.
 */
@Parcelize
class PlanOrder(val order: IntArray) : Parcelable {

    constructor(order: List<Int>) : this(order.toIntArray())

    /** The selected plan's id, or -1 when there is no plan. */
    fun selected(): Int = order.lastOrNull() ?: -1

    fun size(): Int = order.size

    /** The plan ids with the selected one first, then the others from the top down; [skipped] is left out. */
    inner class SelectedFirstIterator(private val skipped: Int?) : Iterable<Int> {
        override fun iterator(): Iterator<Int> = order.reversed().filter { it != skipped }.iterator()
    }

    override fun toString(): String = "PlanOrder(${order.contentToString()})"
}
