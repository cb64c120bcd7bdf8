/*
 * Supplies a new empty sorted map for any integer, ignoring the argument.
 */
package com.cyrolix.bikeapp.location.graph

import java.util.SortedMap

object EmptySortedMapFunction : (Int) -> SortedMap<Int, MutableList<TravelTimeMap>> {
    override fun invoke(p1: Int) = sortedMapOf<Int, MutableList<TravelTimeMap>>()
}
