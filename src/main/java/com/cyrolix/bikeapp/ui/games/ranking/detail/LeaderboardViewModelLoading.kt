package com.cyrolix.bikeapp.ui.games.ranking.detail

import androidx.lifecycle.MediatorLiveData
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.data.model.Leaderboard

/** True while either the leaderboard resource or the ranking list state is loading. */
class LeaderboardViewModelLoading : MediatorLiveData<Boolean>() {
    // Latest value from each source, null until that source emits. Either source emitting
    // recomputes the combined flag from both.
    var stateData: LeaderboardViewModel.State? = null
    var leaderboardData: Resource<Leaderboard>? = null
    val result: Boolean
        get() = leaderboardData is Loading || stateData == LeaderboardViewModel.State.LOADING
}
