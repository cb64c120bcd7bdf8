/*
 * Declares the backend's HTTP endpoints for Retrofit, covering configuration, devices, areas, map
 * data, trips, purchases, users, messages, vehicles and social feeds. All paths are relative, so
 * Retrofit resolves them under the path of the base URL the instance is built with. Suspend
 * methods run the request in a coroutine and return a Response whose status the caller must check.
 * Call methods send nothing until the caller executes or enqueues them. Most authenticated calls
 * pass the token as the idtoken query parameter, and several endpoints exist in both a suspend and
 * a Call form.
 */
package com.cyrolix.bikeapp.api

import com.cyrolix.bikeapp.api.backend.ContactUsModel
import com.cyrolix.bikeapp.api.backend.CountryWire
import com.cyrolix.bikeapp.api.backend.Device
import com.cyrolix.bikeapp.api.backend.PlanFeedback
import com.cyrolix.bikeapp.api.backend.PlanGamePoints
import com.cyrolix.bikeapp.api.backend.TransferPurchasesInputModel
import com.cyrolix.bikeapp.api.backend.UserMergeInputModel
import com.cyrolix.bikeapp.api.backend.message.MessageWrapper
import com.cyrolix.bikeapp.api.backend.purchases.PurchaseConfirmation
import com.cyrolix.bikeapp.api.backend.routing.poi.MapObjectFeature
import com.cyrolix.bikeapp.api.backend.social.CommentInput
import com.cyrolix.bikeapp.api.backend.social.ReactionInput
import com.cyrolix.bikeapp.api.backend.trip.TripDetails
import com.cyrolix.bikeapp.api.backend.trip.TripOverviewWire
import com.cyrolix.bikeapp.api.backend.user.ContactUser
import com.cyrolix.bikeapp.api.backend.user.InviteModel
import com.cyrolix.bikeapp.api.backend.user.PublicProfile
import com.cyrolix.bikeapp.api.backend.user.ReadableUser
import com.cyrolix.bikeapp.api.backend.user.UserInfo
import com.cyrolix.bikeapp.api.backend.user.VehicleDownload
import com.cyrolix.bikeapp.api.backend.user.VehicleUpload
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.model.UserBadge
import com.cyrolix.bikeapp.core.data.model.wire.MapLayerWire
import com.cyrolix.bikeapp.data.model.ImageOutputModel
import com.cyrolix.bikeapp.data.model.MapObject
import com.cyrolix.bikeapp.data.model.MapObjectReportWire
import com.cyrolix.bikeapp.data.remote.AreaRangeType
import com.cyrolix.bikeapp.data.remote.FeedItemModel
import com.cyrolix.bikeapp.data.remote.FeedItemType
import com.cyrolix.bikeapp.data.remote.response.FreePlusFeatures
import com.cyrolix.bikeapp.data.remote.response.PaginatedFeedModel
import com.cyrolix.bikeapp.data.remote.response.ResourceCreatedResponse
import com.cyrolix.bikeapp.geojson.FeatureCollection
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface CycleNowApi {

  /**
   * Returns Response<Void>, so the caller learns the outcome from the status code alone, because a
   * successful body is null.
   */
  @DELETE("v4/mapdata/objects/{objectId}") suspend fun deleteMapObject(
    @Path("objectId") userId: String,
    @Query("idtoken") token: String
  ): Response<Void>

  /**
   * The list of emails travels as the request body, encoded by the Retrofit converter rather than
   * as query parameters. The reply is the list of matching contacts.
   */
  @POST("v4/auth/contact/email") fun postContactEmails(
    @Body contactsEmails: List<String>,
    @Query("idtoken") token: String
  ): Call<List<ContactUser>>

  /**
   * Carries no idtoken parameter, unlike most calls here.
   */
  @POST("v4/contactus") fun postContactUs(@Body contactUsModel: ContactUsModel): Call<Void>

  // region config
  @GET("v4/settings") fun getRemoteConfig(
    @Query("idtoken") accessToken: String?
  ): Call<Map<String, String>>

  // region device
  @DELETE("v3/auth/user/device") suspend fun deleteDevice(
    @Query("uid") uid: String,
    @Query("instanceid") instanceid: String
  ): Response<Void>

  /**
   * The device data goes in the PUT body and the token goes in the query.
   */
  @PUT("v3/auth/user/device") suspend fun refreshDevice(@Body device: Device, @Query("idtoken") token: String): Response<Void>
  // endregion

  // region areas
  @GET("v4/areas") suspend fun getAreasByCountry(
    @Query("lat") lat: Double,
    @Query("lon") lon: Double
  ): Response<List<CountryWire>>
  // endregion

  // region map data
  @GET("v4/mapdata/layers") suspend fun getMapLayers(
    @Query("objectType") objectType: Array<String>?
  ): Response<List<MapLayerWire>>

  /**
   * The id fills the {objectId} segment. Retrofit URL-encodes it, so an id containing a slash
   * still stays one segment.
   */
  @GET("v4/mapdata/objects/{objectId}") suspend fun getMapObject(
    @Path("objectId") objectId: String
  ): Response<MapObject>

  /**
   * Uses the same endpoint as getMapDataFeatures, but takes a single layer and asks for the body
   * as a raw String. Turning that String into data is therefore left to the caller.
   */
  @GET("v4/mapdata/objects") suspend fun getMapDataGeojson(
    @Query("layerId") objectFilter: String
  ): Response<String>

  /**
   * A list query is sent once per element, so [a, b] becomes layerId=a&layerId=b, and an empty
   * list sends no layerId at all.
   */
  @GET("v4/mapdata/objects") suspend fun getMapDataFeatures(
    @Query("layerId") objectFilter: List<String>
  ): Response<FeatureCollection<MapObjectFeature>>

  /**
   * Creates a map object from the report in the body and returns a ResourceCreatedResponse instead
   * of an empty body.
   */
  @POST("v4/mapdata/objects") suspend fun postMapObject(
    @Query("idtoken") token: String,
    @Body mapObjectReport: MapObjectReportWire
  ): Response<ResourceCreatedResponse>
  // endregion

  // region trip
  @GET("v3/trip/{tripid}") suspend fun getTripDetails(
    @Path("tripid") tripId: Long,
    @Query("lat") lat: Double,
    @Query("lon") lon: Double
  ): Response<TripDetails>

  /**
   * The whole overview arrives in one response, since the request has no paging parameters.
   */
  @GET("v3/trip/overview") suspend fun getTripsOverview(
    @Query("lat") lat: Double,
    @Query("lon") lon: Double
  ): Response<List<TripOverviewWire>>
  // endregion

  // region purchases
  @POST("v4/purchases/android") suspend fun postPurchase(
    @Body purchaseConfirmation: PurchaseConfirmation,
    @Query("idtoken") token: String
  ): Response<Void>

  @POST("v4/purchases/android/transfer") suspend fun transferPurchase(
    @Body transferPurchasesInputModel: TransferPurchasesInputModel
  ): Response<Void>
  // endregion

  // region user
  @GET("v3/auth/user/info") suspend fun getUserInfo(@Query("idtoken") token: String): Response<UserInfo>

  /**
   * Same URL as the suspend getUserInfo, offered as a Call for code outside coroutines. It runs
   * only when executed or enqueued.
   */
  @GET("v3/auth/user/info") fun getUserInfoLegacy(@Query("idtoken") token: String): Call<UserInfo>

  /**
   * The current location travels in the body of a PUT.
   */
  @PUT("v3/auth/user/appear") fun appearUser(
    @Body location: SimpleLocation,
    @Query("idtoken") accessToken: String
  ): Call<Void>

  /**
   * A GET that creates the user. A null email or referral is left out of the URL, so idtoken is
   * the only parameter always sent.
   */
  @GET("v3/auth/user/create") fun createUser(
    @Query("email") email: String?,
    @Query("referral") referral: String?,
    @Query("idtoken") accessToken: String
  ): Call<Void>

  /**
   * There is no path id, so the token is the only thing identifying the account to delete.
   */
  @DELETE("v3/auth/user") fun deleteUserInfo(@Query("idtoken") accessToken: String): Call<Void>

  /**
   * Sends the full UserInfo as the PUT body, and the Response carries only a status.
   */
  @PUT("v3/auth/user") suspend fun updateUserInfo(
    @Body userInfo: UserInfo,
    @Query("idtoken") token: String
  ): Response<Void>

  /**
   * Sends no token. An empty prefix is still sent, as prefix=.
   */
  @GET("v3/usersearch") fun searchUsers(@Query("prefix") prefix: String): Call<List<ReadableUser>>

  /**
   * Call form of getPublicProfile below; both methods request the same URL.
   */
  @GET("v3/auth/profiles/{uid}") fun getPublicUserProfile(
    @Path("uid") uid: String,
    @Query("idtoken") accessToken: String
  ): Call<PublicProfile>

  @GET("v3/auth/profiles/{uid}") suspend fun getPublicProfile(
    @Path("uid") uid: String,
    @Query("idtoken") accessToken: String
  ): Response<PublicProfile>

  /**
   * The uid to follow is sent as the request body, whereas unfollowUserLegacy puts it in the path.
   */
  @POST("v3/auth/follow") fun followUserLegacy(
    @Body uid: String,
    @Query("idtoken") accessToken: String
  ): Call<Void>

  @DELETE("v3/auth/follow/{uid}") fun unfollowUserLegacy(
    @Path("uid") uid: String,
    @Query("idtoken") accessToken: String
  ): Call<Void>

  @Multipart
  @PUT("v3/auth/user/avatar") fun putUserAvatar(
    @Part avatar: MultipartBody.Part,
    @Query("idtoken") accessToken: String
  ): Call<Void>

  @GET("v3/messages/inapp") fun getMessages(@Query(value = "idtoken") accessToken: String): Call<List<MessageWrapper>>

  /**
   * Both values are query parameters, and the POST has no body.
   */
  @POST("v3/messages/notificationopened") fun markNotificationOpened(
    @Query("idtoken") accessToken: String,
    @Query("msgid") msgid: String
  ): Call<Void>

  /**
   * Unlike markNotificationOpened, msgid may be null here, and a null msgid is left out of the
   * URL.
   */
  @POST("v3/messages/inappaction") fun markInAppActionDone(
    @Query("idtoken") accessToken: String,
    @Query("msgid") msgid: String?
  ): Call<Void>

  @GET("v3/auth/user/badges") fun getUserBadges(@Query(value = "idtoken") accessToken: String): Call<List<UserBadge>>

  /**
   * The POST itself records the agreement, and the token is the only value sent.
   */
  @POST("v4/privacypolicies/agree") fun agreeWithPrivacyPolicy(@Query("idtoken") token: String): Call<Void>

  /**
   * Sends no idtoken, so the body is the only input to the merge request.
   */
  @POST("v4/users/merge") suspend fun mergeUser(@Body userMergeInputModel: UserMergeInputModel): Response<Void>
  // endregion

  // region player
  @GET("v4/gamepoints/directions") suspend fun getGamePointsForPlan(
    @Query("directionsid") planId: String,
    @Query("idtoken") accessToken: String
  ): Response<List<PlanGamePoints>>

  /**
   * Posts the PlanFeedback body with no idtoken parameter.
   */
  @POST("v3/feedback") fun postPlanFeedback(@Body input: PlanFeedback): Call<Void>
  // endregion

  // region vehicles
  @Suppress("unused") @POST("v4/users/{userId}/vehicles") suspend fun postVehicle(
    @Path("userId") userId: String,
    @Query("idtoken") token: String,
    @Body vehicle: VehicleUpload
  ): Response<VehicleDownload>

    /**
     * Updates an existing vehicle with a PUT, and the Response carries only a status.
     */
    @Suppress("unused") @PUT("v4/users/{userId}/vehicles/{vehicleId}") suspend fun putVehicle(
      @Path("userId") userId: String,
      @Path("vehicleId") idtoken: String,
      @Query("idtoken") token: String,
      @Body vehicle: VehicleUpload
  ): Response<Void>

  /**
   * The userId fills the path and the token goes in the query.
   */
  @GET("v4/users/{userId}/vehicles") suspend fun getVehicles(
    @Path("userId") userId: String,
    @Query("idtoken") token: String
  ): Response<List<VehicleDownload>>

  /**
   * Both the user id and the vehicle id are path segments.
   */
  @DELETE("v4/users/{userId}/vehicles/{vehicleId}") suspend fun deleteVehicle(
    @Path("userId") userId: String,
    @Path("vehicleId") vehicleId: String,
    @Query("idtoken") token: String
  ): Response<Void>

  /**
   * Declared as Response<Unit>, so a successful body() is Unit rather than the null that
   * Response<Void> gives.
   */
  @POST("v4/freeplusfeatures") suspend fun postFreePlusFeatures(
    @Query("idtoken") token: String,
    @Body globalToggles: FreePlusFeatures
  ): Response<Unit>

  /**
   * Reads invite details by the inviter's uid with no idtoken.
   */
  @GET("v4/invites/{inviterUid}") fun getInviterInfo(@Path("inviterUid") inviterUid: String): Call<InviteModel>
  // endregion

  // region social
  @POST("v4/posts/{postId}/reactions") suspend fun postPostReaction(
    @Path("postId") postId: String,
    @Body reaction: ReactionInput,
    @Query("idtoken") token: String
  ): Response<Unit>

  /**
   * Returns a ResourceCreatedResponse for the new comment, whereas the reaction calls return
   * Response<Unit>.
   */
  @POST("v4/posts/{postId}/comments") suspend fun postPostComment(
    @Path("postId") postId: String,
    @Body comment: CommentInput,
    @Query("idtoken") token: String
  ): Response<ResourceCreatedResponse>

  /**
   * The path names only the post, and the token is the only other input.
   */
  @DELETE("v4/posts/{postId}/reactions") suspend fun deletePostReaction(
    @Path("postId") postId: String,
    @Query("idtoken") token: String
  ): Response<Unit>

  /**
   * Both the post id and the comment id are path segments.
   */
  @DELETE("v4/posts/{postId}/comments/{commentId}") suspend fun deletePostComment(
    @Path("postId") postId: String,
    @Path("commentId") commentId: String,
    @Query("idtoken") token: String
  ): Response<Unit>

  /**
   * Track counterpart of postPostReaction, with the same argument order.
   */
  @POST("v4/tracks/{trackId}/reactions") suspend fun postTrackReaction(
    @Path("trackId") trackId: String,
    @Body reaction: ReactionInput,
    @Query("idtoken") token: String
  ): Response<Unit>

  @POST("v4/tracks/{trackId}/comments") suspend fun postTrackComment(
    @Path("trackId") trackId: String,
    @Body comment: CommentInput,
    @Query("idtoken") token: String
  ): Response<ResourceCreatedResponse>

  /**
   * Track counterpart of deletePostReaction.
   */
  @DELETE("v4/tracks/{trackId}/reactions") suspend fun deleteTrackReaction(
    @Path("trackId") trackId: String,
    @Query("idtoken") token: String
  ): Response<Unit>

  @DELETE("v4/tracks/{trackId}/comments/{commentId}") suspend fun deleteTrackComment(
    @Path("trackId") trackId: String,
    @Path("commentId") commentId: String,
    @Query("idtoken") token: String
  ): Response<Unit>

  /**
   * Suspend overload. The Call overload below takes the token before the reaction, and that
   * different parameter order lets both share one name.
   */
  @POST("v4/mapdata/objects/{objectId}/reactions") suspend fun postMapObjectReaction(
    @Path("objectId") objectId: String,
    @Body reaction: ReactionInput,
    @Query("idtoken") token: String
  ): Response<Unit>

  /**
   * Call form of the reaction POST. Its argument order is objectId, token, reaction, unlike the
   * suspend overload.
   */
  @Suppress("unused") @POST("v4/mapdata/objects/{objectId}/reactions") fun postMapObjectReaction(
    @Path(
      "objectId"
    ) objectId: String, @Query(
      "idtoken"
    ) token: String, @Body reaction: ReactionInput
  ): Call<Void>

  @Suppress("unused") @POST("v4/mapdata/objects/{objectId}/comments") suspend fun postMapObjectComment(
    @Path("objectId") objectId: String,
    @Body comment: CommentInput,
    @Query("idtoken") token: String
  ): Response<ResourceCreatedResponse>

  /**
   * Call overload of postMapObjectComment. Its success body is read as Void, whereas the suspend
   * form returns a ResourceCreatedResponse.
   */
  @Suppress("unused") @POST("v4/mapdata/objects/{objectId}/comments") fun postMapObjectComment(
    @Path(
      "objectId"
    ) objectId: String, @Query(
      "idtoken"
    ) token: String, @Body comment: CommentInput
  ): Call<Void>

  @DELETE("v4/mapdata/objects/{objectId}/comments/{commentId}") suspend fun deleteMapObjectComment(
    @Path("objectId") objectId: String,
    @Path("commentId") commentId: String,
    @Query("idtoken") token: String
  ): Response<Unit>

  @DELETE("v4/mapdata/objects/{objectId}/reactions") suspend fun deleteMapObjectReaction(
    @Path("objectId") objectId: String,
    @Query("idtoken") token: String
  ): Response<Unit>

  /**
   * Call form of deleteMapObjectReaction under a different name, so no overload is involved.
   */
  @Suppress("unused") @DELETE("v4/mapdata/objects/{objectId}/reactions") fun deleteMapObjectReactionLegacy(
    @Path("objectId") objectId: String,
    @Query("idtoken") token: String
  ): Call<Void>

  /**
   * A null nextPageCursor, friendsOnly or limit is left out of the URL, so a first page can pass
   * null for all three. The areaRangeType parameter is not nullable and is always sent.
   */
  @GET("v4/feeds/communities/local") suspend fun getLocalFeed(
    @Query("idtoken") token: String,
    @Query("lat") lat: Double,
    @Query("lon") lon: Double,
    @Query("nextPageCursor") nextPageCursor: String?,
    @Query("areaRangeType") areaRangeType: AreaRangeType,
    @Query("friendsOnly") friendsOnly: Boolean?,
    @Query("limit") limit: Int?
  ): Response<PaginatedFeedModel>

  /**
   * Takes the same paging parameters as getLocalFeed, but is scoped by the userId path segment
   * instead of a location.
   */
  @GET("v4/feeds/communities/users/{userId}") suspend fun getUserFeed(
    @Path("userId") userId: String,
    @Query("idtoken") token: String,
    @Query("nextPageCursor") nextPageCursor: String?,
    @Query("limit") limit: Int?
  ): Response<PaginatedFeedModel>

  /**
   * The itemType query value travels alongside the itemId path segment.
   */
  @GET("v4/feeds/communities/items/{itemId}") suspend fun getFeedItem(
    @Path("itemId") itemId: String,
    @Query("idtoken") token: String,
    @Query("itemType") itemType: FeedItemType
  ): Response<FeedItemModel>
  // endregion

  @Suppress("unused")
  @POST("v4/images") suspend fun putImage(
    @Body body: MultipartBody,
    @Query("idtoken") token: String
  ): Response<ImageOutputModel>

  // region spam reports
    @Suppress("unused") @POST("v4/spamreports") suspend fun postSpamReport(
    @Query("idtoken") token: String,
    @Body report: Map<String, String>
  ): Response<Unit>
  // endregion

  companion object
}
