package com.cyrolix.bikeapp.geocoding

import com.cyrolix.bikeapp.geojson.FeatureCollection
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The geocoding service (GeocodingModule builds it on ApiPoints.GEOCODING_BASE_URL). Both calls
 * answer a GeoJSON collection of points with their address properties.
 */
interface UmoGeocoderService {

    @GET("reverse")
    fun reverse(
        @Query("point.lat") lat: Double,
        @Query("point.lon") lon: Double,
        @Query("size") size: Int,
        @Query("lang") lang: String,
    ): Call<FeatureCollection<GeocodingFeature>>

    @GET("autocomplete")
    fun autocomplete(
        @Query("text") text: String,
        @Query("focus.point.lat") lat: Double,
        @Query("focus.point.lon") lon: Double,
        @Query("size") size: Int,
        @Query("lang") lang: String,
    ): Call<FeatureCollection<GeocodingFeature>>
}
