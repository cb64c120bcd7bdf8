/*
 * Builds a GamesData snapshot from locally stored badges, leaderboards, challenges and
 * competitions, plus the streak kept in preferences. Badges are paired with leaderboards by
 * discipline id and optionally narrowed to the requested modes of transport. The result is bundled
 * with the other lists and the decoded streak.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.model.Competition
import com.cyrolix.bikeapp.data.model.Challenge
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.data.remote.response.StreakModel
import com.cyrolix.bikeapp.persistence.model.Badge
import com.cyrolix.bikeapp.utils.isNotNullOrEmpty

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class GamesDataCombiner(
    private val repository: GameRepository,
    private val modesOfTransport: List<ModeOfTransport>?
) {
    operator fun invoke(
        badges: List<Badge>,
        leaderboards: List<Leaderboard>,
        challenges: List<Challenge>,
        competitions: List<Competition>,
    ): GameRepository.GamesData {
        // Keyed by discipline id; if two leaderboards share an id, the later one in the list wins.
        val leaderboardsMap = leaderboards.associateBy { it.discipline.disciplineId }
        // Badges with no leaderboard for their discipline are dropped, e.g. three badges of which
        // two have matching leaderboards yield two previews.
        var previews = badges.mapNotNull { badge ->
            leaderboardsMap[badge.discipline?.disciplineId]?.let { leaderboard ->
                GameRepository.DisciplinePreviewData(badge = badge, leaderboard = leaderboard)
            }
        }

        // Keep only disciplines that share at least one of the requested modes of transport
        if (!modesOfTransport.isNullOrEmpty()) {
            previews = previews.filter {
                // A discipline whose modes list is null, or has no overlap with the requested
                // modes, is removed.
                it.leaderboard.discipline.modesOfTransport?.intersect(modesOfTransport).isNotNullOrEmpty()
            }
        }

        // Falls back to zero when the streak has never been saved.
        val weeksInRow = repository.streakPreferences.preferences.getInt("WEEKS_IN_ROW", 0)
        // An absent RECENT_WEEKS entry yields an empty list, while malformed JSON makes
        // decodeFromString throw.
        val recentWeeks = repository.streakPreferences.preferences.getString("RECENT_WEEKS", null)?.let {
            Json.decodeFromString(ListSerializer(StreakModel.WeekRecord.serializer()), it)
        } ?: emptyList()
        val streak = StreakModel(weeksInRow, recentWeeks)

        return GameRepository.GamesData(previews, challenges, competitions, streak)
    }
}
