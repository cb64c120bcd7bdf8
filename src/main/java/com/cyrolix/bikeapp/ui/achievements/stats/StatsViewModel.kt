/*
 * Keeps the selected period and bike type for the ride statistics screen and turns each selection
 * into repository queries exposed as LiveData. setPeriod stores year and month, then posts a new
 * Filter built with the current bikeType. usedBikeTypes, statsData and distanceIncrease each
 * switchMap on that filter, so a new value drops the previous source and subscribes to a newly
 * chosen query. A null year selects all time and a null month selects the whole year.
 */
package com.cyrolix.bikeapp.ui.achievements.stats

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.data.local.Filter
import com.cyrolix.bikeapp.dbtasks.RecordsStatsRepository
import com.cyrolix.bikeapp.pojos.RidePeriodStats
import java.time.Month
import java.time.Year
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest

class StatsViewModel(
    val recordsStatsRepository: RecordsStatsRepository
) : ViewModel() {

    /**
     * Starts at the current year with no month, matching the initial filter value below.
     */
    var year: Year? = Year.now()
    var month: Month? = null
    /**
     * Writing bikeType alone does not post a filter; it only takes effect on the next setPeriod
     * call.
     */
    var bikeType: ModeOfTransport? = null
    val filter = MutableLiveData(Filter(Year.now(), null, null))

    fun setPeriod(year: Year?, month: Month?) {
        this.year = year
        this.month = month
        filter.value = Filter(this.year, this.month, this.bikeType)
    }

    /**
     * Example: with bikeType X and the DAO emitting [X, UNKNOWN, Y], the list becomes UNKNOWN
     * false, X true, Y false.
     */
    val usedBikeTypes = filter.distinctUntilChanged().switchMap { filter ->
        val usedBikeTypes = filter.year.let { year ->
            if (year == null) {
                // flowOn runs the upstream work of the DAO flow on Dispatchers.Default.
                recordsStatsRepository.trackDao.queryBikeTypesAllTime().flowOn(Dispatchers.Default)
            } else {
                filter.month.let { month ->
                    if (month == null) {
                        recordsStatsRepository.trackDao.queryBikeTypesForYear(year.value)
                            .flowOn(Dispatchers.Default)
                    } else {
                        recordsStatsRepository.trackDao.queryBikeTypesForMonth(year, month)
                            .flowOn(Dispatchers.Default)
                    }
                }
            }
        }
        // UNKNOWN always comes first and is selected when no bike type is set
        usedBikeTypes.asLiveData().map { bikeTypes ->
            listOf(ModeOfTransport.UNKNOWN to (filter.bikeType ?: ModeOfTransport.UNKNOWN == ModeOfTransport.UNKNOWN)) + bikeTypes.filter { it != ModeOfTransport.UNKNOWN }
                .map { it to (it == filter.bikeType) }
        }
    }

    val statsData: LiveData<RidePeriodStats> = filter.distinctUntilChanged().switchMap { filter ->
        if (filter.year == null) {
            recordsStatsRepository.queryStatsAllTime(filter.bikeType).asLiveData()
        } else if (filter.month == null) {
            recordsStatsRepository.queryStatsForYear(filter.year.value, filter.bikeType).asLiveData()
        } else {
            recordsStatsRepository.queryStatsForMonth(filter.year, filter.month, filter.bikeType).asLiveData()
        }
    }

    val distanceIncrease: LiveData<Int> = filter.distinctUntilChanged().switchMap { filter ->
        if (filter.year == null) {
            // With no year selected, no query runs and a constant 0 is emitted.
            MutableLiveData<Int>(0)
        } else {
            if (filter.month == null) {
                // Negative changes are clamped, so -12 becomes 0 while 35 stays 35.
                recordsStatsRepository.queryDistanceIncreaseForYear(filter.year, filter.bikeType)
                    .mapLatest { maxOf(0, it) }.asLiveData()
            } else {
                recordsStatsRepository.queryDistanceIncreaseForMonth(filter.year, filter.month, filter.bikeType)
                    .mapLatest { maxOf(0, it) }.asLiveData()
            }
        }
    }
}
