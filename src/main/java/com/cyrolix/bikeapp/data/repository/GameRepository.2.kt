package com.cyrolix.bikeapp.data.repository

import android.content.Context
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.model.Competition
import com.cyrolix.bikeapp.core.data.model.UserBadge
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.data.local.games.ChallengeDao
import com.cyrolix.bikeapp.data.local.games.CompetitionDao
import com.cyrolix.bikeapp.data.local.games.LeaderboardDao
import com.cyrolix.bikeapp.data.local.games.StreakPreferences
import com.cyrolix.bikeapp.data.model.Challenge
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.data.remote.UserApi
import com.cyrolix.bikeapp.data.remote.response.StreakModel
import com.cyrolix.bikeapp.persistence.dao.BadgeDao
import com.cyrolix.bikeapp.persistence.model.Badge
import com.cyrolix.bikeapp.pojos.CompetitionState
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.bikeapp.preferences.UserPreferences

class GameRepository(
    private val userApi: UserApi,
    private val userPreferences: UserPreferences,
    private val authProvider: AuthProvider,
    private val context: Context,
    private val badgeDao: BadgeDao,
    private val leaderboardDao: LeaderboardDao,
    private val challengeDao: ChallengeDao,
    private val competitionDao: CompetitionDao,
    private val trackDao: TrackDao,
    private val streakPreferences: StreakPreferences,
    private val uiPreferences: UiPreferences,
) {

    data class DisciplineData(val badge: Badge?, val leaderboard: Leaderboard, val challenges: List<Challenge>)

    data class GamesData(
        val disciplines: List<DisciplinePreviewData>?,
        val challenges: List<Challenge>,
        val competitions: List<Competition>,
        val streak: StreakModel,
    )

    data class CompetitionsData(val competitions: List<Competition>?, val states: Map<String, CompetitionState>?)

    data class DisciplinePreviewData(val badge: Badge?, val leaderboard: Leaderboard?)

    data class GamesNetworkData(
        val userBadges: List<UserBadge>?,
        val leaderboards: List<Leaderboard>?,
        val challenges: List<Challenge>?,
        val competitions: List<Competition>?,
        val streak: StreakModel?,
    )

    data class DisciplineRequestedData(
        val userBadge: UserBadge?,
        val leaderboard: Leaderboard?,
        val challenges: List<Challenge>?,
    )

    suspend fun dismissChallenge(challengeId: String) {
        /**
         * The new id is added before pruning, so an id whose challenge is stored and no longer
         * active or upcoming is dropped at once.
         */
        uiPreferences.dismissedChallenges += challengeId
        // Keep only ids whose challenge is unknown locally or still active/upcoming
        uiPreferences.dismissedChallenges = uiPreferences.dismissedChallenges.filter { dismissedId ->
            (challengeDao.loadSuspend(dismissedId)?.isActiveOrUpcoming() ?: true)
        }.toSet()
    }

    /**
     * Keyed by competition id; if ids repeat, the last competition wins because toMap keeps the
     * later pair.
     */
    fun generateCompetitionStates(competitions: List<Competition>): Map<String, CompetitionState> {
        // substring(0, 10) needs start and end strings of at least 10 characters; null dates stay
        // null.
        return competitions.map {
            // Start and end are cut down to their date part
            it.id to CompetitionState(
                it.id,
                it.logoURL,
                it.competitionStart?.substring(0, 10),
                it.competitionEnd?.substring(0, 10),
                it.joined,
            )
        }.toMap().also {
            // Replaces all stored states, so competitions missing from this list lose their saved
            // state.
            userPreferences.competitionStates = it
        }
    }

    suspend fun getUsedModesOfTransport(): List<ModeOfTransport> {
        val usedModesOfTransport = trackDao.getUsedModesOfTransport()
            .filterNotNull()
            .filter { mode -> mode != ModeOfTransport.UNKNOWN }

        // The result is never empty: UNKNOWN is returned alone when no tracks have a known mode,
        // and is otherwise filtered out.
        return usedModesOfTransport.ifEmpty {
            listOf(ModeOfTransport.UNKNOWN)
        }
    }
}
