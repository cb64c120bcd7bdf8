/*
 * Turns three mutable flows (filter, expanded, available) into a LiveData heatmap state for the
 * UI. Each change to any of them cancels the running heatmap query and starts one for the current
 * filter, so only one query is collected at a time. When the heatmap is not available, no query
 * runs and the state is Preview.
 */
package com.cyrolix.bikeapp.ui.history.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository
import com.cyrolix.bikeapp.data.local.Filter
import com.cyrolix.bikeapp.dbtasks.RecordsStatsRepository
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.preferences.UserPreferences
import java.time.Year
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

class HeatmapViewModel(
    val recordsStatsRepository: RecordsStatsRepository,
    userPreferences: UserPreferences,
    val persistentFeaturesRepository: PersistentFeaturesRepository,
) : ViewModel() {

    /**
     * Defaults to the current year with both other filter fields null.
     */
    val filter = MutableStateFlow(Filter(Year.now(), null, null))
    val expanded = MutableStateFlow(false)
    val available = MutableStateFlow(false)

    /**
     * combine emits only once all three flows have values, which these state flows always do;
     * transformLatest does the cancelling.
     */
    val state: LiveData<State> = combine(expanded, available, filter) { a, b, c -> Triple(a, b, c) }
        .transformLatest { (expanded, available, filter) ->
            if (!available) {
                emit(State.Preview)
            } else if (!expanded) {
                // Null data is emitted first so the layout switches before results arrive;
                // repeated identical results are dropped.
                emit(State.Collapsed(null))
                recordsStatsRepository
                    .queryHeatMap(filter)
                    .distinctUntilChanged()
                    .collect { data -> emit(State.Collapsed(data)) }
            } else {
                emit(State.Expanded(null))
                recordsStatsRepository
                    .queryHeatMap(filter)
                    .distinctUntilChanged()
                    .collect { data -> emit(State.Expanded(data)) }
            }
        }.asLiveData()

    fun toggleExpanded() {
        expanded.value = !expanded.value
        AnswersUtils.logEvent("MyRides", if (expanded.value) "ExpandMap" else "CollapseMap")
    }

    sealed class State {
        object Preview : State()
        data class Collapsed(val data: String?) : State()
        data class Expanded(val data: String?) : State()
    }
}
