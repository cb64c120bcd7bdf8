/*
 * Supplies the ranking screen with leaderboards loaded from GameRepository, using the people and
 * period filters held in user preferences. Each reload cancels the running job and compares the
 * current filters with the ones from the previous reload. If they differ, it empties the
 * leaderboard DAO. It then collects the repository's flow and posts every emission to
 * leaderboards. lastFilterState is the only state carried from one reload to the next.
 */
package com.cyrolix.bikeapp.ui.games.ranking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrolix.bikeapp.core.data.repository.common.ResourceLiveData
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.data.repository.GameRepository
import com.cyrolix.bikeapp.pojos.LeaderboardPeople
import com.cyrolix.bikeapp.pojos.LeaderboardPeriod
import com.cyrolix.bikeapp.preferences.SharedPreferenceLiveData
import com.cyrolix.bikeapp.preferences.UserPreferences
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class LeaderboardsViewModel(
    private val gameRepository: GameRepository,
    val userPreferences: UserPreferences
) : ViewModel() {

    /**
     * Kept so that a new reload can cancel an unfinished one, which stops two collectors from
     * posting results for different filters.
     */
    var getLeaderboardsJob: Job? = null

    val periodLabel: SharedPreferenceLiveData<LeaderboardPeriod> = userPreferences.leaderboardPeriod

    val peopleLabel: SharedPreferenceLiveData<LeaderboardPeople> = userPreferences.leaderboardPeople

    /**
     * Seeded at construction, so the first reload clears the table only if the preferences changed
     * after the ViewModel was created.
     */
    private var lastFilterState =
        Leaderboard.LeaderboardFilters(peopleLabel.value, periodLabel.value)

    val leaderboards = ResourceLiveData<List<Leaderboard>>()

    fun reloadLeaderboards(forceFetch: Boolean) {
        getLeaderboardsJob?.cancel()
        getLeaderboardsJob = viewModelScope.launch {
            val newFilterState =
                Leaderboard.LeaderboardFilters(peopleLabel.value, periodLabel.value)
            // Cached leaderboards belong to the previous filters, so drop them first
            if (lastFilterState != newFilterState) {
                gameRepository.leaderboardDao.deleteAll()
                lastFilterState = newFilterState
            }

            val period = periodLabel.value.value
            val people = peopleLabel.value.value

            // Every emission is posted, so one reload can update observers several times.
            // postValue accepts values from whatever thread the flow is collected on.
            gameRepository.loadLeaderboards(period, people, forceFetch).collect {
                leaderboards.postValue(it)
            }
        }
    }
}
