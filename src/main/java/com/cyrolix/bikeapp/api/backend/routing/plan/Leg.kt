/*
 * Models one leg of a planned route, read from the network with defaults for mode, steps and
 * details. Both stop-string methods return labels only for public transport modes and null
 * otherwise.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import kotlinx.serialization.Serializable
import timber.log.Timber

@Serializable
@NetworkModel
data class Leg(
    val id: Int,
    val start: PlannedLocation,
    val end: PlannedLocation,
    val stats: Stats,
    val mode: TransportMode = TransportMode.UNKNOWN,
    val steps: List<Step> = emptyList(),
    val ptDetails: PTDetails? = null,
    val bsDetails: BikeSharingDetails? = null,
) {
    /**
     * Null when there are no steps, else the final step.
     */
    val lastStep: Step?
        get() = if (steps.isEmpty()) null else steps[steps.lastIndex]

    /**
     * Counts the first step's via points plus one, so three via points give 4, and no steps give
     * 0.
     */
    fun numberOfPtStops() = if (steps.isNotEmpty()) steps[0].via.size + 1 else 0

    fun ptEndStopString(): String? {
        return if (mode.isPt) {
            // A missing date-time, or one that parseIso maps to null, leaves the prefix empty, so
            // only the stop name is returned.
            val endDateTime = end.dateTime?.let { DateTimeUtils.parseIso(it) }?.let {
                val time = DateTimeUtils.toTime(it.time)
                "$time "
            } ?: ""
            endDateTime + end.name
        } else null
    }

    fun ptStartStopString(): String? {
        return if (mode.isPt) {
            Timber.d("WALKPT %s %s", start.name, start.dateTime)
            val startDateTime = start.dateTime?.let { DateTimeUtils.parseIso(it) }?.let {
                val time = DateTimeUtils.toTime(it.time)
                val prefix = "$time "
                Timber.d("WALKPT %s %s %s", start.name, start.dateTime, prefix)
                prefix
            } ?: ""
            startDateTime + start.name
        } else null
    }
}
