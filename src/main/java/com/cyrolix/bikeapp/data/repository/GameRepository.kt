/*
 * Serves the games screens with badges, leaderboards, challenges, competitions and the riding
 * streak, combining UserApi requests with the local DAOs and preferences. Each load function hands
 * NetworkBoundResource.create five steps in the same order: save, local load, a should-fetch
 * decision, the network call and a mapper from the Response. The caller gets back a Flow of
 * Resource. fetchGamesData is the network call behind loadGamesData: it runs five requests at once
 * and folds them into one Response. As side effects, competition states and dismissed challenge
 * ids are written to preferences.
 */
package com.cyrolix.bikeapp.data.repository

import android.content.Context
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.model.Competition
import com.cyrolix.bikeapp.core.data.model.UserBadge
import com.cyrolix.bikeapp.core.data.repository.common.NetworkBoundResource
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.data.local.games.ChallengeDao
import com.cyrolix.bikeapp.data.local.games.CompetitionDao
import com.cyrolix.bikeapp.data.local.games.LeaderboardDao
import com.cyrolix.bikeapp.data.local.games.StreakPreferences
import com.cyrolix.bikeapp.data.model.Challenge
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.data.model.UserLBWindow
import com.cyrolix.bikeapp.data.remote.UserApi
import com.cyrolix.bikeapp.data.remote.response.StreakModel
import com.cyrolix.bikeapp.persistence.dao.BadgeDao
import com.cyrolix.bikeapp.persistence.model.Badge
import com.cyrolix.bikeapp.pojos.CompetitionState
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.ui.games.GamesFragment
import com.cyrolix.bikeapp.utils.RepositoryUtils
import java.net.HttpURLConnection
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

/**
 * All dependencies are public vals, and the step objects built in the load functions receive the
 * repository itself through `this`.
 */
class GameRepository @Inject constructor(
    val userApi: UserApi,
    val userPreferences: UserPreferences,
    val authProvider: AuthProvider,
    val context: Context,
    val badgeDao: BadgeDao,
    val leaderboardDao: LeaderboardDao,
    val challengeDao: ChallengeDao,
    val competitionDao: CompetitionDao,
    val trackDao: TrackDao,
    val streakPreferences: StreakPreferences,
    val uiPreferences: UiPreferences,
) {

    /**
     * Detail of one discipline as emitted by loadDiscipline: its badge, its leaderboard and the
     * challenges shown with it.
     */
    data class DisciplineData(val badge: Badge, val leaderboard: Leaderboard, val challenges: List<Challenge>)

    /**
     * Local-side result of loadGamesData; each discipline preview pairs a Badge with its
     * Leaderboard, unlike the network form, which holds UserBadge lists.
     */
    data class GamesData(
        val disciplines: List<DisciplinePreviewData>,
        val challenges: List<Challenge>,
        val competitions: List<Competition>,
        val streak: StreakModel,
    )

    /**
     * The states map is keyed by competition id, the same shape that generateCompetitionStates
     * returns.
     */
    data class CompetitionsData(val competitions: List<Competition>, val states: Map<String, CompetitionState>)

    data class DisciplinePreviewData(val badge: Badge, val leaderboard: Leaderboard)

    /**
     * Raw network result built by fetchGamesData, before it is mapped into GamesData.
     */
    data class GamesNetworkData(
        val userBadges: List<UserBadge>,
        val leaderboards: List<Leaderboard>,
        val challenges: List<Challenge>,
        val competitions: List<Competition>,
        val streak: StreakModel,
    )

    /**
     * Network-side counterpart of DisciplineData, holding a UserBadge instead of a Badge.
     */
    data class DisciplineRequestedData(
        val userBadge: UserBadge,
        val leaderboard: Leaderboard,
        val challenges: List<Challenge>,
    )

    /**
     * Pruning on every call keeps the stored set from growing: with stored {a, b}, where a has
     * ended and b is not in the local database, dismissing c leaves {b, c}.
     */
    suspend fun dismissChallenge(challengeId: String) {
        /**
         * The new id is added before the filter, so it is checked too; a challenge that is stored
         * and already over is dropped again at once.
         */
        uiPreferences.dismissedChallenges += challengeId
        // Keep only ids whose challenge is unknown locally or still active/upcoming
        uiPreferences.dismissedChallenges = uiPreferences.dismissedChallenges.filter { dismissedId ->
            (challengeDao.loadSuspend(dismissedId)?.isActiveOrUpcoming ?: true)
        }.toSet()
    }

    /**
     * Builds one state per competition, keyed by id; toMap keeps the last entry when two
     * competitions share an id.
     */
    fun generateCompetitionStates(competitions: List<Competition>): Map<String, CompetitionState> {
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
            // The map is saved to preferences before it is returned, so the caller's copy matches
            // what was stored.
            userPreferences.setCompetitionStates(it)
        }
    }

    /**
     * Null and UNKNOWN modes are removed; if nothing is left, the result is the single-item list
     * [UNKNOWN], so callers never get an empty list.
     */
    suspend fun getUsedModesOfTransport(): List<ModeOfTransport> {
        val usedModesOfTransport = trackDao.getUsedModesOfTransport()
            .filterNotNull()
            .filter { mode -> mode != ModeOfTransport.UNKNOWN }

        return usedModesOfTransport.ifEmpty {
            listOf(ModeOfTransport.UNKNOWN)
        }
    }

    /**
     * coroutineScope makes the five async requests children of this call, so an exception in one
     * cancels the others and is rethrown here.
     */
    suspend fun fetchGamesData(): Response<GamesNetworkData> = coroutineScope {
        val token = RepositoryUtils.getToken(authProvider)
        // Period and people are read from the shared filter on GamesFragment at call time and
        // apply only to the leaderboards request.
        val (period, people) = GamesFragment.filtersForDiscipline.let { it.period.value to it.people.value }

        //fetch data in parallel
        val leaderboardsDeferred = async { userApi.getLeaderboards(period, people, token) }
        val badgesDeferred = async { userApi.getUserBadges(token) }
        val challengesDeferred = async { userApi.getChallenges(token) }
        val competitionsDeferred = async { userApi.getCompetitions(token) }
        // The streak request carries the device's default time zone id.
        val streakDeferred = async { userApi.getStreak(TimeZone.getDefault().id, token) }

        // Every request is already running, so the order of the awaits does not change how long
        // the call takes.
        val leaderboardsResponse = leaderboardsDeferred.await()
        val badgesResponse = badgesDeferred.await()
        val challengesResponse = challengesDeferred.await()
        val competitionsResponse = competitionsDeferred.await()
        val streakResponse = streakDeferred.await()

        // Failures are checked in a fixed order: badges, leaderboards, challenges, competitions,
        // then streak. Only the first failing response's code and error body are returned, with
        // the text "Error" when that body is null.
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
                // Badges and leaderboards are required: a successful response with a null body for
                // either turns into a 500 error with "No Content".
                val badges = badgesResponse.body()
                val leaderboards = leaderboardsResponse.body()
                if (badges == null || leaderboards == null) {
                    return@coroutineScope Response.error(
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        "No Content".toResponseBody()
                    )
                }
                // The success code comes from the badges response only.
                val code = badgesResponse.raw().code
                val challenges = challengesResponse.body() ?: emptyList()
                val competitions = competitionsResponse.body() ?: emptyList()
                // Optional parts fall back to empty lists, and a missing streak becomes
                // StreakModel(0, emptyList()).
                val streak = streakResponse.body() ?: StreakModel(0, emptyList())
                return@coroutineScope Response.success(
                    code, GamesNetworkData(
                        userBadges = badges,
                        leaderboards = leaderboards,
                        challenges = challenges,
                        competitions = competitions,
                        streak
                    )
                )
            }
        }
    }

    /**
     * Games overview, offline first: the stored disciplines, challenges, competitions and streak,
     * refreshed from the five game requests.
     */
    fun loadGamesData(userId: String, modesOfTransport: List<ModeOfTransport>?, forceFetch: Boolean): Flow<Resource<GamesData>> =
        NetworkBoundResource.create(
            { data: GamesData -> SaveGamesData(this).save(data) },
            { LoadGamesFlow(this, userId, modesOfTransport)() },
            { data: GamesData? -> data == null || AcceptAllGamesData(forceFetch)(data) },
            { FetchGamesDataCall(this)() },
            { response: Response<GamesNetworkData> -> GamesNetworkMapper(userId)(response) }
        )

    /**
     * Unlike the lambda-based loaders, this one passes step objects directly. priority reaches
     * only the response mapper, and userId goes to both the local loader and the mapper.
     */
    fun loadDiscipline(
        badgeId: String,
        leaderboardId: String,
        disciplineId: String,
        userId: String,
        priority: Int,
        forceFetch: Boolean,
    ): Flow<Resource<DisciplineData>> =
        NetworkBoundResource.create(
            SaveDiscipline(this),
            LoadDisciplineFlowFactory(this, userId, badgeId, leaderboardId, disciplineId),
            AlwaysTrueDiscipline(),
            DisciplineFetcher(this, badgeId, leaderboardId, disciplineId),
            DisciplineResponseMapper(userId, priority)
        )

    /**
     * A null local list is turned into an empty one before the fetch decision, so the decision
     * step never sees null.
     */
    fun loadLeaderboards(period: String, people: String, forceFetch: Boolean): Flow<Resource<List<Leaderboard>>> =
        NetworkBoundResource.create(
            { list: List<Leaderboard> -> ReplaceLeaderboards(this)(list) },
            { LoadAllLeaderboards(this)() },
            { list: List<Leaderboard>? -> AcceptAllLeaderboards(forceFetch)(list.orEmpty()) },
            { FetchLeaderboards(this, period, people)() },
            { response: Response<List<Leaderboard>> -> LeaderboardsBody()(response) }
        )

    /**
     * The decision is true whenever no leaderboard is stored locally, whatever forceFetch is; only
     * a stored leaderboard is handed to AcceptAllLeaderboard.
     */
    fun loadLeaderboard(leaderboardId: String, period: String, people: String, forceFetch: Boolean): Flow<Resource<Leaderboard>> =
        NetworkBoundResource.create(
            { leaderboard: Leaderboard -> LeaderboardInserter(this)(leaderboard) },
            { LeaderboardLoader(this, leaderboardId)() },
            { leaderboard: Leaderboard? -> leaderboard == null || AcceptAllLeaderboard(forceFetch)(leaderboard) },
            { LoadLeaderboardFetch(this, leaderboardId, period, people)() },
            { response: Response<Leaderboard> -> LoadLeaderboardBody()(response) }
        )

    /**
     * This is a one-shot suspend call with no local store or Flow. offset and limit select a
     * window of ranked users, and processCall wraps the result or failure into a Resource using
     * context.
     */
    suspend fun fetchRankedUsers(leaderboardId: String, period: String, people: String, offset: Int, limit: Int): Resource<UserLBWindow> =
        RepositoryUtils.processCall(context) { FetchRankedUsersLambda(this, leaderboardId, period, people, offset, limit)() }

    /**
     * The same step order as loadLeaderboards, and here too a null local list reaches the decision
     * step as an empty list.
     */
    fun loadChallenges(forceFetch: Boolean): Flow<Resource<List<Challenge>>> =
        NetworkBoundResource.create(
            { list: List<Challenge> -> SaveChallengesLambda(this)(list) },
            { LoadAllChallengesLambda(this)() },
            { list: List<Challenge>? -> AlwaysTrueChallengesLambda(forceFetch)(list.orEmpty()) },
            { FetchChallengesLambda(this)() },
            { response: Response<List<Challenge>> -> ChallengesBodyLambda()(response) }
        )

    /**
     * Unlike loadLeaderboard, a null local challenge is passed straight to the decision step
     * rather than short-circuiting to a fetch.
     */
    fun loadChallenge(challengeId: String, forceFetch: Boolean): Flow<Resource<Challenge>> =
        NetworkBoundResource.create(
            { challenge: Challenge -> SaveChallengeLambda(this)(challenge) },
            { ChallengeLoaderLambda(this, challengeId)() },
            { challenge: Challenge? -> AlwaysTrueChallengeLambda(forceFetch)(challenge) },
            { FetchChallengeDetailLambda(this, challengeId)() },
            { response: Response<Challenge> -> ChallengeBodyLambda()(response) }
        )

    /**
     * The competition steps are objects, and SaveCompetitionsLambda stores the competitions
     * together with their states map.
     */
    fun loadCompetitions(forceFetch: Boolean): Flow<Resource<CompetitionsData>> =
        NetworkBoundResource.create(
            { data: CompetitionsData -> SaveCompetitionsLambda(this)(data) },
            LoadCompetitionsFlowFactory(this),
            AlwaysTrueCompetitions(),
            FetchCompetitions(this),
            CompetitionsResponseMapper(this)
        )
}
