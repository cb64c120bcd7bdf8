/*
 * Builds the UserApi with the same Retrofit setup as the CycleNow API: same base URL, injected
 * client, and scalars converter ahead of Gson. Plain strings and primitives are read directly, and
 * other bodies are parsed as JSON. Each get creates a new Retrofit instance.
 */
package com.cyrolix.bikeapp.cyclenow;

import com.google.gson.Gson;
import com.cyrolix.bikeapp.api.ApiPoints;
import com.cyrolix.bikeapp.data.remote.UserApi;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class CycleNowModule_ProvideOnlineUserApiFactory implements Provider {
    public final Provider<OkHttpClient> okHttpClientProvider;

    public CycleNowModule_ProvideOnlineUserApiFactory(Provider<OkHttpClient> provider) {
        this.okHttpClientProvider = provider;
    }

    public final Object get() {
        OkHttpClient okHttpClient = this.okHttpClientProvider.get();
        return new Retrofit.Builder().baseUrl(ApiPoints.getCYCLE_NOW_BASE_URL()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create(new Gson())).client(okHttpClient).build().create(UserApi.class);
    }
}
