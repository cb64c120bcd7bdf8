package com.cyrolix.bikeapp.data.remote.response

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@NetworkModel
@Serializable
data class StreakModel(
    /** Number of weeks in a row */
    val weeksInRow: Int,
    /** Recent weeks */
    val recentWeeks: List<WeekRecord>,
) {
    @Serializable
    data class WeekRecord(val weekNumber: Int, val completed: Boolean)
}
