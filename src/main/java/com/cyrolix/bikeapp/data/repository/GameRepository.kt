package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.data.remote.UserApi
import com.cyrolix.bikeapp.data.remote.response.StreakModel
import com.cyrolix.bikeapp.ui.games.GamesFragment
import com.cyrolix.bikeapp.utils.RepositoryUtils
import java.net.HttpURLConnection
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

class GameRepository @Inject constructor(
    private val userApi: UserApi,
    private val authProvider: AuthProvider,
) {
    data class GamesNetworkData(
        val badges: List<BadgeNetworkModel>,
        val leaderboards: List<LeaderboardResponse>,
        val challenges: List<ResponseGamesChallengeData>,
        val competitions: List<CompetitionItem>,
        val streak: StreakModel
    )

    /**
     * Runs the five game requests together and merges them into one Response. A thrown exception
     * in any request cancels the others and propagates instead of yielding a partial result.
     */
    suspend fun fetchGamesData(): Response<GamesNetworkData> = coroutineScope {
        val token = RepositoryUtils.getToken(authProvider)
        /**
         * Filter values are read once, so the leaderboard request uses a single snapshot even if
         * the filters change while requests are in flight.
         */
        val (period, people) = GamesFragment.filtersForDiscipline.let { it.period.value to it.people.value }

        //fetch data in parallel
        val leaderboardsDeferred = async { userApi.getLeaderboards(period, people, token) }
        val badgesDeferred = async { userApi.getUserBadges(token) }
        val challengesDeferred = async { userApi.getChallenges(token) }
        val competitionsDeferred = async { userApi.getCompetitions(token) }
        /**
         * The streak uses the device's default time zone ID.
         */
        val streakDeferred = async { userApi.getStreak(TimeZone.getDefault().id, token) }

        /**
         * All five requests finish before any result is checked, so one failure never stops the
         * others early.
         */
        val leaderboardsResponse = leaderboardsDeferred.await()
        val badgesResponse = badgesDeferred.await()
        val challengesResponse = challengesDeferred.await()
        val competitionsResponse = competitionsDeferred.await()
        val streakResponse = streakDeferred.await()

        /**
         * When several calls fail, the first failing one in this order (badges, leaderboards,
         * challenges, competitions, streak) decides the returned code and body.
         */
        when {
            !badgesResponse.isSuccessful -> {
                return@coroutineScope Response.error(
                    badgesResponse.raw().code,
                    badgesResponse.errorBody() ?: "Error".toResponseBody()
                )
            }

            !leaderboardsResponse.isSuccessful -> {
                return@coroutineScope Response.error(
                    leaderboardsResponse.raw().code,
                    leaderboardsResponse.errorBody() ?: "Error".toResponseBody()
                )
            }

            !challengesResponse.isSuccessful -> {
                return@coroutineScope Response.error(
                    challengesResponse.raw().code,
                    challengesResponse.errorBody() ?: "Error".toResponseBody()
                )

            }
            !competitionsResponse.isSuccessful -> {
                return@coroutineScope Response.error(
                    competitionsResponse.raw().code,
                    competitionsResponse.errorBody() ?: "Error".toResponseBody()
                )

            }
            !streakResponse.isSuccessful -> {
                return@coroutineScope Response.error(
                    streakResponse.raw().code,
                    streakResponse.errorBody() ?: "Error".toResponseBody()
                )

            }
            else -> {
                val badges = badgesResponse.body()
                val leaderboards = leaderboardsResponse.body()
                // Only badges and leaderboards must have a body. A null there fails the whole
                // result even on a successful HTTP status.
                if (badges == null || leaderboards == null) {
                    return@coroutineScope Response.error(
                        HttpURLConnection.HTTP_NO_CONTENT,
                        "No Content".toResponseBody()
                    )
                }
                // The success code comes from the badges response alone.
                val code = badgesResponse.raw().code
                // Missing optional bodies fall back to empty lists, and the streak falls back to
                // StreakModel(0, emptyList()).
                val challenges = challengesResponse.body() ?: emptyList()
                val competitions = competitionsResponse.body() ?: emptyList()
                val streak = streakResponse.body() ?: StreakModel(0, emptyList())
                return@coroutineScope Response.success(
                    code, GamesNetworkData(
                        badges = badges,
                        leaderboards = leaderboards,
                        challenges = challenges,
                        competitions = competitions,
                        streak
                    )
                )
            }
        }
    }
}
