/*
 * Builds a Retrofit CycleNowApi on the CycleNow base URL using the injected HTTP client. Retrofit
 * tries converters in the order they were added, so the scalars converter handles plain string and
 * primitive bodies and Gson handles everything else. Each get builds a separate Retrofit instance.
 */
package com.cyrolix.bikeapp.cyclenow;

import com.google.gson.Gson;
import com.cyrolix.bikeapp.api.ApiPoints;
import com.cyrolix.bikeapp.api.CycleNowApi;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class CycleNowModule_ProvideCycleNowApiFactory implements Provider {
    public final Provider<OkHttpClient> okHttpClientProvider;

    public CycleNowModule_ProvideCycleNowApiFactory(Provider<OkHttpClient> provider) {
        this.okHttpClientProvider = provider;
    }

    public final Object get() {
        OkHttpClient okHttpClient = this.okHttpClientProvider.get();
        Object create = new Retrofit.Builder().baseUrl(ApiPoints.getCYCLE_NOW_BASE_URL()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create(new Gson())).client(okHttpClient).build().create(CycleNowApi.class);
        return (CycleNowApi) create;
    }
}
