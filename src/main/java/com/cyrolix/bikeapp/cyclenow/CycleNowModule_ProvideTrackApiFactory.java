/*
 * Builds the TrackApi on the CycleNow base URL using kotlinx.serialization in place of Gson, and
 * adds a project call adapter factory that Retrofit consults when adapting call return types.
 * There is no scalars converter, so every body goes through the JSON converter.
 */
package com.cyrolix.bikeapp.cyclenow;

import com.jakewharton.retrofit2.converter.kotlinx.serialization.Factory;
import com.jakewharton.retrofit2.converter.kotlinx.serialization.Serializer;
import com.cyrolix.bikeapp.api.ApiPoints;
import com.cyrolix.bikeapp.core.utils.network.ResourceCallAdapterFactory;
import com.cyrolix.bikeapp.data.remote.TrackApi;
import javax.inject.Provider;
import kotlin.Unit;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class CycleNowModule_ProvideTrackApiFactory implements Provider {
    public final Provider<OkHttpClient> okHttpClientProvider;

    public CycleNowModule_ProvideTrackApiFactory(Provider<OkHttpClient> provider) {
        this.okHttpClientProvider = provider;
    }

    public final Object get() {
        OkHttpClient okHttpClient = this.okHttpClientProvider.get();
        // ignoreUnknownKeys lets responses carry fields the models lack without failing to decode.
        // encodeDefaults sends properties even when they hold their default values, instead of
        // leaving them out.
        Json json = JsonKt.Json(Json.Default, builder -> {
            builder.setIgnoreUnknownKeys(true);
            builder.setEncodeDefaults(true);
            return Unit.INSTANCE;
        });
        // The converter is tied to the application/json media type, so request bodies are sent
        // with that content type.
        return new Retrofit.Builder().baseUrl(ApiPoints.getCYCLE_NOW_BASE_URL()).addCallAdapterFactory(new ResourceCallAdapterFactory()).addConverterFactory(new Factory(MediaType.Companion.get("application/json"), new Serializer.FromString(json))).client(okHttpClient).build().create(TrackApi.class);
    }
}
