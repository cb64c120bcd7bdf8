package com.cyrolix.bikeapp.ui.map.feature

import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.utils.distanceTo

object PlanPreSorter {

    // Inserts the location right after the nearest point already in the list (at the start if the list is empty)
    fun sortInsert(list: MutableList<TargetLocation>, location: TargetLocation) {
        val distances = list.map { location.distanceTo(it) }
        // On equal distances the earliest point wins, so the location goes after the first of
        // them.
        val nearest = distances.withIndex().minByOrNull { it.value }?.index ?: -1
        list.add(nearest + 1, location)
    }
}
