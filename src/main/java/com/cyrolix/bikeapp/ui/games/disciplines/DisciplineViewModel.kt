/*
 * Holds the state for a discipline screen: discipline data flows from
 * GameRepository.loadDiscipline into the discipline LiveData, and a single badge can be observed
 * on its own through badgeResource. The ids must be set before reload runs, and getDiscipline does
 * this. Repeated getDiscipline calls with equal ids are ignored. The badge property is read from
 * the latest discipline resource.
 */
package com.cyrolix.bikeapp.ui.games.disciplines

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.cyclenow.BadgeRepository
import com.cyrolix.bikeapp.data.repository.GameRepository
import com.cyrolix.bikeapp.persistence.model.Badge
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class DisciplineViewModel(
    private val gameRepository: GameRepository,
    private val badgeRepository: BadgeRepository,
) : ViewModel() {

    /**
     * The job is kept so that a new id set can cancel the previous collection, so older results
     * cannot overwrite newer ones.
     */
    private var getDisciplineJob: Job? = null
    var ids: Ids? = null

    val discipline = MutableLiveData<Resource<GameRepository.DisciplineData>>()
    /**
     * This is computed on each read. A Loading resource gives its cached data's badge if it has
     * any, and any other state gives null.
     */
    val badge: Badge?
        get() = when (val value = discipline.value) {
            is Loading -> value.data?.badge
            is Success -> value.data.badge
            else -> null
        }

    val badgeResource = MutableLiveData<Resource<Badge>>()

    fun getDiscipline(
        badgeId: String,
        userId: String,
        leaderboardId: String,
        disciplineId: String,
        priority: Int,
    ) {
        val ids = Ids(badgeId, userId, leaderboardId, disciplineId, priority)
        // Ids is a data class, so all five fields are compared. An identical request keeps the
        // running collection and does not reload.
        if (this.ids == ids) {
            return
        }
        this.ids = ids
        getDisciplineJob?.cancel()
        getDisciplineJob = reload(forceFetch = false)
    }

    fun loadBadgeOnly(userId: String?, badgeId: String?) {
        viewModelScope.launch {
            badgeResource.postValue(Loading(null))
            var fetched = false
            badgeRepository.loadAsLiveData(userId, badgeId).asFlow().collect {
                // A null badge is posted as Loading(null), not as a failure. The badges table lacks
                // it until the games are loaded, so the user's badges are fetched into it, once.
                if (it != null) badgeResource.postValue(Success(it))
                else badgeResource.postValue(Loading(it))
                if (it == null && !fetched) {
                    fetched = true
                    badgeRepository.forceCurrentUserRefresh()
                }
            }
        }
    }

    fun reload(
        forceFetch: Boolean,
    ) = viewModelScope.launch {
        // With null ids nothing is loaded, and only an error is logged.
        ids?.let { ids ->
            gameRepository.loadDiscipline(
                ids.badgeId,
                ids.leaderboardId,
                ids.disciplineId,
                ids.userId,
                ids.priority,
                forceFetch,
            ).collect(discipline::postValue)
        } ?: Timber.e("discipline is not set")
    }

    /**
     * This is the key getDiscipline compares to skip duplicate requests.
     */
    data class Ids(
        val badgeId: String,
        val userId: String,
        val leaderboardId: String,
        val disciplineId: String,
        val priority: Int,
    )
}
