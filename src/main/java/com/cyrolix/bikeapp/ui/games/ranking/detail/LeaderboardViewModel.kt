/*
 * Drives the leaderboard screen by combining a leaderboard summary and a paged list of ranked
 * users. Nothing loads until reloadLeaderboard is called. It clears cached rows when the filters
 * change, publishes new RankingSettings to rebuild the paged list, then collects the repository
 * flow into leaderboard. The leaderboard observer and the page loader both write the shared state
 * LiveData. The loading LiveData merges leaderboard and state into one flag.
 */
package com.cyrolix.bikeapp.ui.games.ranking.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.ResourceLiveData
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.data.model.UserLBWindow
import com.cyrolix.bikeapp.data.repository.GameRepository
import com.cyrolix.bikeapp.pojos.LeaderboardPeople
import com.cyrolix.bikeapp.pojos.LeaderboardPeriod
import com.cyrolix.bikeapp.preferences.UserPreferences
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class LeaderboardViewModel(
    private val gameRepository: GameRepository,
    userPreferences: UserPreferences,
) : ViewModel() {
    val periodLabel = userPreferences.leaderboardPeriod
    val peopleLabel = userPreferences.leaderboardPeople
    val leaderboard = ResourceLiveData<Leaderboard>()
    /**
     * This is a snapshot of the filters taken at construction. Each reload compares against it to
     * decide whether cached leaderboard rows must be deleted.
     */
    private var lastFilterState = Leaderboard.LeaderboardFilters(peopleLabel.value, periodLabel.value)
    private var getLeaderboardJob: Job? = null

    val state = MutableLiveData(State.LOADING)
    val loading: LiveData<Boolean>
    init {
        // Each resource emitted by the leaderboard is mapped onto the screen state. postValue lets
        // this run whatever thread the emission comes from.
        leaderboard.observeForever { resource ->
            when (resource) {
                is Loading -> state.postValue(State.LOADING)
                is Success -> {
                    state.postValue(State.DATA_READY)
                }
                is Error -> {
                    // NO_NETWORK becomes ERROR_NO_CONNECTION, and every other error code becomes
                    // ERROR_GENERAL.
                    when (resource.errorCode) {
                        Resource.ErrorCode.NO_NETWORK -> state.postValue(State.ERROR_NO_CONNECTION)
                        else -> state.postValue(State.ERROR_GENERAL)
                    }
                }
            }
        }
        // Loading while either the leaderboard resource or the ranking list state is loading
        loading = LeaderboardViewModelLoading().apply {
            // Each source caches its latest value and recomputes result, so loading is true while
            // either input is loading.
            addSource(leaderboard) { loadingData ->
                leaderboardData = loadingData
                value = result
            }
            addSource(state) { state ->
                stateData = state
                value = result
            }
        }.distinctUntilChanged()
    }

    enum class State {
        ERROR_GENERAL,
        ERROR_NO_CONNECTION,
        LOADING,
        DATA_READY,
        DATA_EMPTY
    }

    private val rankingSettings = MutableLiveData<RankingSettings>()
    /**
     * Every new RankingSettings value builds a fresh loader and factory, so each reload gives the
     * UI a new PagedList tied to the current leaderboard and filters.
     */
    val rankedUserList = rankingSettings.switchMap { settings ->
        val loader = createRankingUserLoader(settings)
        val rangeFactory = RankingDataSourceFactory(loader)
        // The first load asks for 30 users, then pages of 10. The next page is fetched once the
        // list comes within 10 items of the end.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(true)
            .setPrefetchDistance(10)
            .setInitialLoadSizeHint(30)
            .setPageSize(10)
            .build()
        rangeFactory.toLiveData(config = config)
    }
    var userPosition: Int? = null

    fun reloadLeaderboard(leaderboardId: String, forceFetch: Boolean) {
        // Cancelling the previous job stops its flow collection, so results for an earlier
        // leaderboard or filter cannot be posted after this reload.
        getLeaderboardJob?.cancel()
        getLeaderboardJob = viewModelScope.launch {
            val currentFilterState = Leaderboard.LeaderboardFilters(peopleLabel.value, periodLabel.value)
            // If the people or period filter changed since the last reload, the stored leaderboard
            // rows are deleted before loading.
            if (lastFilterState != currentFilterState) {
                gameRepository.leaderboardDao.deleteAll()
                lastFilterState = currentFilterState
            }
            // Setting this before collecting triggers the switchMap, so the ranked list starts
            // reloading alongside the summary.
            rankingSettings.value = RankingSettings(leaderboardId, periodLabel.value, peopleLabel.value)

            gameRepository
                .loadLeaderboard(leaderboardId, periodLabel.value.value, peopleLabel.value.value, forceFetch)
                .collect { data ->
                    leaderboard.postValue(data)
                }
        }
    }

    data class RankingSettings(val leaderboardId: String, val period: LeaderboardPeriod, val people: LeaderboardPeople)

    private fun createRankingUserLoader(rankingSettings: RankingSettings): RankingUserDataSource.RankingUserLoader =
        object : RankingUserDataSource.RankingUserLoader {
            /**
             * Each page request passes offset and limit straight to the repository. Every result
             * kind updates the shared state and returns its data, which may be null, so paging
             * errors also reach the screen state.
             */
            override suspend fun loadUsers(offset: Int, limit: Int): UserLBWindow? {
                val result = gameRepository.fetchRankedUsers(rankingSettings.leaderboardId, rankingSettings.period.value, rankingSettings.people.value, offset, limit)
                return when (result) {
                    is Loading -> {
                        state.postValue(State.LOADING)
                        result.data
                    }
                    is Success -> {
                        state.postValue(State.DATA_READY)
                        result.data
                    }
                    is Error -> {
                        state.postValue(
                            when (result.errorCode) {
                                Resource.ErrorCode.NO_NETWORK -> State.ERROR_NO_CONNECTION
                                else -> State.ERROR_GENERAL
                            }
                        )
                        result.data
                    }
                }
            }
        }

    companion object
}

/** Loading while either the leaderboard resource or the ranking list state is loading. */
class LeaderboardViewModelLoading : MediatorLiveData<Boolean>() {
    /**
     * Each value stays null until its source first emits. Null counts as not loading in result.
     */
    var stateData: LeaderboardViewModel.State? = null
    var leaderboardData: Resource<Leaderboard>? = null
    val result: Boolean
        get() = leaderboardData is Loading || stateData == LeaderboardViewModel.State.LOADING
}
