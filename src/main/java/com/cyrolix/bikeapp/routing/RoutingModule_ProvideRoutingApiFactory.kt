/*
 * Builds the routing API client: each get() takes an OkHttpClient from the injected provider,
 * configures a new Retrofit instance on the routing base URL with the Resource call adapter and a
 * kotlinx JSON converter, and returns a RoutingApi implementation created from it.
 */
package com.cyrolix.bikeapp.routing

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.cyrolix.bikeapp.api.ApiPoints
import com.cyrolix.bikeapp.api.RoutingApi
import com.cyrolix.bikeapp.core.utils.network.ResourceCallAdapterFactory

import javax.inject.Provider

import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

import retrofit2.Retrofit

class RoutingModule_ProvideRoutingApiFactory(val okHttpClientProvider: Provider<OkHttpClient>) :
    Provider<RoutingApi> {
    override fun get(): RoutingApi {
        val okHttpClient = okHttpClientProvider.get()
        val restAdapter = Retrofit.Builder()
            .baseUrl(ApiPoints.ROUTING_BASE_URL)
            .addCallAdapterFactory(ResourceCallAdapterFactory())
            .addConverterFactory(
                Json {
                    // Response fields the models lack are skipped instead of failing decoding, and
                    // properties still at their default values are written into request bodies.
                    ignoreUnknownKeys = true
                    encodeDefaults = true
                }.asConverterFactory("application/json".toMediaType())
            )
            .client(okHttpClient)
            .build()
        return restAdapter.create(RoutingApi::class.java)
    }
}
