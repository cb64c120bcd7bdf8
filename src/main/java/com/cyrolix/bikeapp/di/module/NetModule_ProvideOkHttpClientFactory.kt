/*
 * Builds the OkHttpClient from the injected cache, logging and gzip providers, each resolved once
 * per get call. The client gets fixed timeouts, application interceptors for logging and then
 * gzip, a network interceptor that sets the user agent, and a dispatcher with a raised per-host
 * limit.
 */
package com.cyrolix.bikeapp.di.module

import com.cyrolix.bikeapp.network.GzipRequestInterceptor
import com.cyrolix.bikeapp.network.UserAgentInterceptor
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

public class NetModule_ProvideOkHttpClientFactory(
  public val cacheProvider: Provider<Cache>,
  public val loggingInterceptorProvider: Provider<HttpLoggingInterceptor>,
  public val gzipRequestInterceptorProvider: Provider<GzipRequestInterceptor>,
) : Provider<OkHttpClient> {
  public override fun `get`(): OkHttpClient {
    val cache = cacheProvider.get()
    val loggingInterceptor = loggingInterceptorProvider.get()
    val gzipRequestInterceptor = gzipRequestInterceptorProvider.get()
    return OkHttpClient.Builder()
        .cache(cache)
        .connectTimeout(120L, TimeUnit.SECONDS)
        .readTimeout(60L, TimeUnit.SECONDS)
        .writeTimeout(60L, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)
        .addNetworkInterceptor(UserAgentInterceptor())
        .addInterceptor(gzipRequestInterceptor)
        .dispatcher(Dispatcher().apply { maxRequestsPerHost = 24 })
        .build()
  }
}
