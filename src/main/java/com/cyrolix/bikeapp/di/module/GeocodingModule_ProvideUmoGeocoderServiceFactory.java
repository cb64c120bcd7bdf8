/*
 * Builds a Retrofit implementation of UmoGeocoderService each time get is called. The base URL
 * comes from ApiPoints, JSON goes through a plain Gson converter, and HTTP goes through the
 * OkHttpClient from the provider.
 */
package com.cyrolix.bikeapp.di.module;

import com.google.gson.Gson;
import com.cyrolix.bikeapp.api.ApiPoints;
import com.cyrolix.bikeapp.geocoding.UmoGeocoderService;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class GeocodingModule_ProvideUmoGeocoderServiceFactory implements Provider {
  public final Provider<OkHttpClient> okHttpClientProvider;

  public GeocodingModule_ProvideUmoGeocoderServiceFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Object get() {
    // Fetched first, so the service uses that client's interceptors, cache and connection
    // settings.
    OkHttpClient okHttpClient = okHttpClientProvider.get();
    Retrofit.Builder builder = new Retrofit.Builder();
    // Retrofit requires this URL to end with a slash; otherwise baseUrl throws
    // IllegalArgumentException.
    builder.baseUrl(ApiPoints.getGEOCODING_BASE_URL());
    builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
    builder.client(okHttpClient);
    // A new Retrofit instance and service proxy are made on each call; a request reaches the
    // network only when one of its calls is executed.
    UmoGeocoderService service = builder.build().create(UmoGeocoderService.class);
    return Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
  }
}
