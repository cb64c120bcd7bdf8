/*
 * Declares the suspend Retrofit endpoints for tracks under the v4/tracks path. They cover listing
 * track summaries; fetching, uploading, updating and deleting one track; and reading, adding and
 * removing that track's comments and reactions. Every call except the list and the upload names
 * its track through the {trackId} path segment. Every method returns its result wrapped in
 * ApiResult rather than a raw Retrofit Response, so success and failure reach callers through that
 * type.
 */
package com.cyrolix.bikeapp.data.remote

import com.cyrolix.bikeapp.api.backend.tracks.Track
import com.cyrolix.bikeapp.api.backend.tracks.TrackCommentInput
import com.cyrolix.bikeapp.api.backend.tracks.TrackCommentModel
import com.cyrolix.bikeapp.api.backend.tracks.TrackInfo
import com.cyrolix.bikeapp.api.backend.tracks.TrackReactionInput
import com.cyrolix.bikeapp.api.backend.tracks.TrackReactionModel
import com.cyrolix.bikeapp.api.backend.tracks.TrackUpdate
import com.cyrolix.bikeapp.api.backend.tracks.TrackUpload
import com.cyrolix.bikeapp.core.utils.network.ApiResult
import kotlin.Unit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface TrackApi {

    /**
     * Returns only TrackInfo summaries; loading a complete Track needs a separate getTrack call
     * with its id.
     */
    @GET("v4/tracks/infos")
    suspend fun getTrackInfos(): ApiResult<List<TrackInfo>>

    @GET("v4/tracks/{trackId}")
    suspend fun getTrack(@Path("trackId") id: String): ApiResult<Track>

    /**
     * The upload answers with a TrackInfo for the new track, while update and delete return Unit,
     * so no changed data comes back from those.
     */
    @POST("v4/tracks")
    suspend fun postTrack(@Body upload: TrackUpload): ApiResult<TrackInfo>

    @DELETE("v4/tracks/{trackId}")
    suspend fun deleteTrack(@Path("trackId") id: String): ApiResult<Unit>

    /**
     * Uses PUT on the same path as getTrack and deleteTrack; the id goes in the path and only the
     * TrackUpdate travels in the body.
     */
    @PUT("v4/tracks/{trackId}")
    suspend fun postTrackUpdate(
        @Path("trackId") id: String,
        @Body update: TrackUpdate
    ): ApiResult<Unit>

    @GET("v4/tracks/{trackId}/comments")
    suspend fun getTrackComments(@Path("trackId") id: String): ApiResult<List<TrackCommentModel>>

    @POST("v4/tracks/{trackId}/comments")
    suspend fun postTrackComment(
        @Path("trackId") id: String,
        @Body comment: TrackCommentInput
    ): ApiResult<Unit>

    /**
     * Needs both ids, because a comment is addressed under its own track's path.
     */
    @DELETE("v4/tracks/{trackId}/comments/{commentId}")
    suspend fun deleteTrackComment(
        @Path("trackId") id: String,
        @Path("commentId") commentId: String
    ): ApiResult<Unit>

    @GET("v4/tracks/{trackId}/reactions")
    suspend fun getTrackReactions(@Path("trackId") id: String): ApiResult<List<TrackReactionModel>>

    @POST("v4/tracks/{trackId}/reactions")
    suspend fun postTrackReaction(
        @Path("trackId") id: String,
        @Body reaction: TrackReactionInput
    ): ApiResult<Unit>

    /**
     * Unlike comment deletion, this request names only the track, so no reaction id is sent.
     */
    @DELETE("v4/tracks/{trackId}/reactions")
    suspend fun deleteTrackReaction(@Path("trackId") id: String): ApiResult<Unit>
}
