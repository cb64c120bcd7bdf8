/*
 * Persists a GamesData snapshot: badges and leaderboards go to their DAOs, challenges and
 * competitions are written only when present, and the streak goes to SharedPreferences under the
 * keys GamesDataCombiner reads.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.data.remote.response.StreakModel
import com.cyrolix.bikeapp.utils.isNotNull

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class SaveGamesData(private val repository: GameRepository) {

    suspend fun save(data: GameRepository.GamesData) {
        val badges = data.disciplines.map { it.badge }
        repository.badgeDao.insertAllSuspend(badges)
        repository.leaderboardDao.replaceAll(data.disciplines.map { it.leaderboard })
        // When challenges are null this step is skipped, leaving the stored challenges as they
        // were.
        if (data.challenges.isNotNull()) {
            repository.challengeDao.upsertPreviewAll(data.challenges)
        }
        if (data.competitions.isNotNull()) {
            repository.competitionDao.replaceAll(data.competitions)
        }
        with(repository.streakPreferences) {
            // Two separate edits, each applied asynchronously; RECENT_WEEKS holds a JSON list in
            // the format GamesDataCombiner decodes.
            preferences.edit().putInt("WEEKS_IN_ROW", data.streak.weeksInRow).apply()
            preferences.edit().putString(
                "RECENT_WEEKS",
                Json.encodeToString(ListSerializer(StreakModel.WeekRecord.serializer()), data.streak.recentWeeks)
            ).apply()
        }
    }

}
