/*
 * Loads the competition list and per-competition states from the game repository, caches the
 * latest successful result and publishes every loading result through a LiveData. It also turns
 * sign-up and sign-out calls into small sealed result types for the screen to branch on. A
 * successful sign-up starts a forced reload. A successful sign-out changes the cached state in
 * place and saves the whole map to user preferences, so sign-out needs an earlier successful load
 * to find the competition.
 */
package com.cyrolix.bikeapp.ui.games.competitions

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cyrolix.bikeapp.api.backend.CompetitionSignUpInfo
import com.cyrolix.bikeapp.core.data.model.Competition
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.ConnectionUtils
import com.cyrolix.bikeapp.data.repository.GameRepository
import com.cyrolix.bikeapp.data.repository.competitionSignOut
import com.cyrolix.bikeapp.data.repository.competitionSignUp
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.pojos.CompetitionState
import com.cyrolix.bikeapp.preferences.UserPreferences

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.cancelIfActive
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import timber.log.Timber

class CompetitionsViewModel(
    application: Application,
    private val gameRepository: GameRepository,
    private val userPreferences: UserPreferences,
) : AndroidViewModel(application) {
    private var getCompetitionsJob: Job? = null
    /**
     * Both caches are replaced only by a successful load and stay empty until one arrives.
     */
    private var competitions: List<Competition> = emptyList()
    private var competitionStates: Map<String, CompetitionState> = emptyMap()
    val competitionResource = MutableLiveData<Resource<GameRepository.CompetitionsData>>()

    fun reloadCompetitionResource(forceFetch: Boolean) {
        // Cancels the previous load so an older flow cannot post results after a newer request.
        getCompetitionsJob.cancelIfActive()
        getCompetitionsJob =
            viewModelScope.launch {
                gameRepository
                    .loadCompetitions(forceFetch)
                    .collect { resource ->
                        if (resource is Success) {
                            val data = resource.data
                            this@CompetitionsViewModel.competitions = data.competitions
                            this@CompetitionsViewModel.competitionStates = data.states
                        }
                        // postValue may merge quick successive emissions, so observers are only
                        // sure to see the latest one.
                        competitionResource.postValue(resource)
                    }
            }
    }

    suspend fun signUpCompetition(competitionInfo: CompetitionSignUpInfo): SignUpResult {
        val result = gameRepository.competitionSignUp(competitionInfo)
        return if (result is Success<*>) {
            AnswersUtils.logEvent("Competitions", "Connected", competitionInfo.competitionId)
            // Starts in its own job and is not awaited, so SigningUp is returned before the
            // refreshed list arrives.
            reloadCompetitionResource(true)
            SignUpResult.SigningUp(competitionInfo.competitionId)
        } else {
            Timber.d("Competition sign up failure %s", result)
            // Connectivity is checked only after the call fails; the message is null when the
            // result is not an Error.
            if (ConnectionUtils.isConnected(getApplication<Application>())) {
                SignUpResult.Error((result as? Error<*>)?.error?.message)
            } else {
                SignUpResult.NoConnection
            }
        }
    }

    suspend fun signOutCompetition(competitionId: String): SignOutResult {
        val result = gameRepository.competitionSignOut(competitionId)
        return if (result is Success<*>) {
            AnswersUtils.logEvent("Competitions", "Disconnected", competitionId)
            // A missing state entry is skipped silently, but the map is still saved below.
            competitionStates[competitionId]?.let {
                it.signedUp = false
            }
            userPreferences.setCompetitionStates(competitionStates)
            // Returns Error if the competition is not in the cached list, even though the server
            // sign-out succeeded.
            competitions
                .firstOrNull { it.id == competitionId }
                ?.let { SignOutResult.SigningOut(it, competitionStates[competitionId]) }
                ?: SignOutResult.Error
        } else {
            Timber.d("Competition sign up failure %s", result)
            if (ConnectionUtils.isConnected(getApplication<Application>())) {
                SignOutResult.Error
            } else {
                SignOutResult.NoConnection
            }
        }
    }

    suspend fun checkSignUpCompetition(competitionInfo: CompetitionSignUpInfo): SignUpResult {
        val connectedCompetitionId = userPreferences.connectedCompetitionId
        // Compares the stored id: "a" against an input id of "a" gives AlreadySigned, null tries a
        // real sign-up, and "b" gives AlreadySignedAnother.
        return when (connectedCompetitionId) {
            competitionInfo.competitionId -> {
                Timber.d("Already signed up at %s", connectedCompetitionId)
                AnswersUtils.logEvent("Competitions", "AlreadyConnected", connectedCompetitionId)
                SignUpResult.AlreadySigned
            }

            null -> {
                Timber.v("Connect to competition %s", competitionInfo)
                signUpCompetition(competitionInfo)
            }

            else -> {
                Timber.d("Already connected to another competition: %s", connectedCompetitionId)
                AnswersUtils.logEvent("Competitions", "ConnectedToDifferent", connectedCompetitionId)
                SignUpResult.AlreadySignedAnother
            }
        }
    }

    /**
     * Outcomes of a sign-up attempt; only SigningUp means the repository call succeeded.
     */
    sealed class SignUpResult {
        class SigningUp(
            val competitionId: String,
        ) : SignUpResult()

        object AlreadySigned : SignUpResult()

        object AlreadySignedAnother : SignUpResult()

        class Error(
            val message: String?,
        ) : SignUpResult()

        object NoConnection : SignUpResult()
    }

    /**
     * Outcomes of a sign-out; SigningOut carries the cached competition and its possibly null
     * updated state.
     */
    sealed class SignOutResult {
        class SigningOut(
            val competition: Competition,
            val competitionState: CompetitionState?,
        ) : SignOutResult()

        object NoConnection : SignOutResult()

        object Error : SignOutResult()
    }
}
