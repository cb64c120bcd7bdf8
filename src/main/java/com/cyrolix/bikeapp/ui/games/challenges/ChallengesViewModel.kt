/*
 * Loads challenges from GameRepository into LiveData for the challenge screens. The list loader
 * and the single-challenge loader each collect a repository flow in viewModelScope and post every
 * Resource it emits. Each cancels its own previous job first, so an older load stops posting. The
 * list load can also pick one active or upcoming challenge that was not dismissed;
 * dismissChallenge records dismissals through the repository.
 */
package com.cyrolix.bikeapp.ui.games.challenges

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrolix.bikeapp.api.ApiLocaleProvider
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.data.model.Challenge
import com.cyrolix.bikeapp.data.repository.GameRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.cancelIfActive
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ChallengesViewModel(
    application: Application,
    val gameRepository: GameRepository,
    localeProvider: ApiLocaleProvider,
) : AndroidViewModel(application) {

    init {
        localeProvider.localeTag
    }

    val challengesResource = MutableLiveData<Resource<List<Challenge>>>()
    private var getChallengesJob: Job? = null

    fun reloadChallengesResource(forceFetch: Boolean, selectActive: Boolean) {
        getChallengesJob?.cancelIfActive()
        getChallengesJob = viewModelScope.launch {
            gameRepository.loadChallenges(forceFetch).collect { resource ->
                challengesResource.postValue(resource)
                // The pick happens only on a Success emission, and only while nothing is selected
                // yet. Later emissions and force reloads keep the same pick.
                if (selectActive && resource is Success && selectedActiveOrUpcomingChallenge.value == null) {
                    // Pick a random active or upcoming challenge the user has not dismissed
                    val dismissedChallenges = gameRepository.uiPreferences.dismissedChallenges
                    val candidates = resource.data
                        .filter { it.isActiveOrUpcoming }
                        .filterNot { dismissedChallenges.contains(it.id) }
                    // If no candidate is left, randomOrNull posts null, so the next Success
                    // emission tries to pick again.
                    selectedActiveOrUpcomingChallenge.postValue(candidates.randomOrNull())
                }
            }
        }
    }

    val challengeResource = MutableLiveData<Resource<Challenge>>()
    private var getChallengeJob: Job? = null

    fun reloadChallengeResource(challengeId: String, forceFetch: Boolean) {
        getChallengeJob?.cancelIfActive()
        getChallengeJob = viewModelScope.launch {
            gameRepository.loadChallenge(challengeId, forceFetch).collect { resource ->
                challengeResource.postValue(resource)
            }
        }
    }

    fun dismissChallenge(challengeId: String) {
        // This launch is not stored in a job field, so reloads never cancel it.
        viewModelScope.launch {
            gameRepository.dismissChallenge(challengeId)
        }
    }

    /**
     * Stays null until a list reload with selectActive set finds a candidate.
     */
    val selectedActiveOrUpcomingChallenge = MutableLiveData<Challenge?>()
}
