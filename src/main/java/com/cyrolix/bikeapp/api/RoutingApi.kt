/*
 * Declares Retrofit calls for the routing service: a streamed GPX download, bike-sharing info near
 * a point, the available zones and isochrones around a point. Three of the four return ApiResult
 * instead of a Retrofit Response.
 */
package com.cyrolix.bikeapp.api

import com.cyrolix.bikeapp.api.backend.DirectionsZone
import com.cyrolix.bikeapp.api.backend.routing.settings.ClimbSetting
import com.cyrolix.bikeapp.api.backend.routing.settings.OneWaySetting
import com.cyrolix.bikeapp.api.backend.routing.settings.PavementSetting
import com.cyrolix.bikeapp.api.backend.routing.settings.StairsSetting
import com.cyrolix.bikeapp.api.backend.routing.settings.SurfaceSetting
import com.cyrolix.bikeapp.api.backend.routing.settings.TrafficSetting
import com.cyrolix.bikeapp.core.utils.network.ApiResult
import kotlinx.serialization.json.JsonObject
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface RoutingApi {

    @Streaming
    @Suppress("unused") @GET("routing/gpx/{responseId}/{planId}") suspend fun getGpx(
        @Path("responseId") responseId: String,
        @Path("planId") planId: String
    ): Response<ResponseBody>

  /**
   * The radius is an Int in whole meters, so 500 asks for half a kilometre.
   */
  @GET("bikeSharingInfo") suspend fun getBikeSharingInfo(
    @Query("lat") latitude: Double,
    @Query("lon") longitude: Double,
    @Query("radius") radiusInMeters: Int
  ): ApiResult<JsonObject>

  @GET("routing/zones?key=YOUR_ROUTING_API_KEY") suspend fun getZones(): ApiResult<List<DirectionsZone>>

  // WARNING - Client key is included
  @GET("isochrones?client=ANDROID&key=YOUR_ROUTING_API_KEY") suspend fun getIsochrones(
    @Query("lat") latitude: Double,
    @Query("lon") longitude: Double,
    @Query("rangesInMinutes") ranges: List<Int?>?,
    @Query("climbs") climbSetting: ClimbSetting?,
    @Query("traffic") trafficSetting: TrafficSetting?,
    @Query("stairs") stairsSetting: StairsSetting?,
    @Query("oneways") oneWaySetting: OneWaySetting?,
    @Query("pavements") pavementSetting: PavementSetting?,
    @Query("surface") surfaceSetting: SurfaceSetting?
  ): ApiResult<JsonObject>
}
