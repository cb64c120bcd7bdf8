/*
 * Declares the suspend Retrofit endpoints for leaderboards, challenges, badges, streaks and
 * competitions. Each method sends the caller's id token as the idtoken query parameter, so a token
 * must be at hand before any call. Methods return Retrofit's Response, which carries the HTTP
 * status without throwing on error codes, so callers must check it before reading the body.
 * Competition calls use v3 paths while the rest use v4.
 */
package com.cyrolix.bikeapp.data.remote

import com.cyrolix.bikeapp.api.backend.CompetitionSignUpInfo
import com.cyrolix.bikeapp.api.backend.CompetitionTrackUpload
import com.cyrolix.bikeapp.core.data.model.Competition
import com.cyrolix.bikeapp.core.data.model.UserBadge
import com.cyrolix.bikeapp.data.model.Challenge
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.data.model.UserLBWindow
import com.cyrolix.bikeapp.data.remote.response.StreakModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {

    /**
     * period and people are plain strings, so nothing here checks their values before they are
     * sent.
     */
    @GET("v4/auth/leaderboards")
    suspend fun getLeaderboards(
        @Query("period") period: String,
        @Query("people") people: String,
        @Query("idtoken") idToken: String,
    ): Response<List<Leaderboard>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so top = 10 with above and below
     * null sends only top=10 beside the required ones.
     */
    @GET("v4/auth/leaderboards/{leaderboardid}")
    suspend fun getLeaderboard(
        @Path("leaderboardid") leaderboardId: String,
        @Query("period") period: String,
        @Query("people") people: String,
        @Query("top") top: Int?,
        @Query("above") above: Int?,
        @Query("below") below: Int?,
        @Query("idtoken") idToken: String,
    ): Response<Leaderboard>

    /**
     * Unlike the optional counts of getLeaderboard, fromIndex and limit are always sent, and the
     * window comes back as one UserLBWindow.
     */
    @GET("v4/auth/leaderboards/{leaderboardid}/users")
    suspend fun getRankedUsers(
        @Path("leaderboardid") leaderboardId: String,
        @Query("period") period: String,
        @Query("people") people: String,
        @Query("fromIndex") fromIndex: Int,
        @Query("limit") limit: Int,
        @Query("idtoken") idToken: String,
    ): Response<UserLBWindow>

    @GET("v4/challenges")
    suspend fun getChallenges(
        @Query("idtoken") idToken: String,
    ): Response<List<Challenge>>

    /**
     * Uses the same v4/challenges path as getChallenges and differs only by the added disciplineId
     * query parameter.
     */
    @GET("v4/challenges")
    suspend fun getChallengesByDiscipline(
        @Query("disciplineId") disciplineId: String,
        @Query("idtoken") idToken: String,
    ): Response<List<Challenge>>

    @GET("v4/challenges/{challengeid}")
    suspend fun getChallengeDetail(
        @Path("challengeid") challengeId: String,
        @Query("idtoken") idToken: String,
    ): Response<Challenge>

    @GET("v4/badges")
    suspend fun getUserBadges(
        @Query("idtoken") idToken: String,
    ): Response<List<UserBadge>>

    @GET("v4/badges/{badgeid}")
    suspend fun getUserBadge(
        @Path("badgeid") badgeId: String,
        @Query("idtoken") idToken: String,
    ): Response<UserBadge>

    @GET("v4/streaks/tracks")
    suspend fun getStreak(
        @Query("zoneId") zoneId: String,
        @Query("idtoken") idToken: String,
    ): Response<StreakModel>

    @GET("v3/competitions/overview")
    suspend fun getCompetitions(
        @Query("idtoken") idToken: String,
    ): Response<List<Competition>>

    /**
     * This and the two calls below return Response<Void>, so only the status code, not a body,
     * tells the caller whether the request worked.
     */
    @POST("v3/competitions/signup")
    suspend fun competitionSignUp(
        @Body info: CompetitionSignUpInfo,
        @Query("idtoken") idToken: String,
    ): Response<Void>

    @DELETE("v3/competitions/signup/{cid}")
    suspend fun competitionSignOut(
        @Path("cid") cid: String,
        @Query("idtoken") idToken: String,
    ): Response<Void>

    /**
     * The track travels in the body as a CompetitionTrackUpload, while the token still goes in the
     * query string.
     */
    @POST("v3/competitions/upload")
    suspend fun competitionTrackUpload(
        @Body upload: CompetitionTrackUpload,
        @Query("idtoken") idToken: String,
    ): Response<Void>

}
