/*
 * Loads a user's games data in two steps inside one coroutine: the used modes of transport are
 * fetched and posted first, then the repository stream for those modes is collected into
 * dataResource.
 */
package com.cyrolix.bikeapp.ui.games

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.repository.common.ResourceLiveData
import com.cyrolix.bikeapp.data.repository.GameRepository
import com.cyrolix.bikeapp.preferences.UserPreferences
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.cancelIfActive
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class GamesViewModel(
    val gameRepository: GameRepository,
    val userPreferences: UserPreferences
) : ViewModel() {

    val dataResource = ResourceLiveData<GameRepository.GamesData>()
    var getDataJob: Job? = null
    val usedModesOfTransport = MutableLiveData<List<ModeOfTransport>>()

    fun reloadData(userId: String, forceFetch: Boolean) {
        // The earlier job goes through cancelIfActive before getDataJob is reassigned below.
        getDataJob.cancelIfActive()
        getDataJob = viewModelScope.launch {
            val data = gameRepository.getUsedModesOfTransport()
            usedModesOfTransport.postValue(data)
            // UNKNOWN is dropped from the query, but usedModesOfTransport still receives the
            // unfiltered list.
            gameRepository.loadGamesData(userId,
                data.filter { it != ModeOfTransport.UNKNOWN },
                forceFetch).collect {
                dataResource.postValue(it)
            }
        }
    }
}
