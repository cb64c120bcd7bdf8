/*
 * Derives an HTTP client from the injected one with the locale interceptor appended. newBuilder
 * copies the base client's settings and shares its connection pool and dispatcher. The base client
 * itself is left unchanged. The new interceptor runs after any application interceptors the base
 * already had.
 */
package com.cyrolix.bikeapp.cyclenow;

import com.cyrolix.bikeapp.network.AddLocaleInterceptor;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class CycleNowModule_ProvideCycleNowClientFactory implements Provider {
    public final Provider<AddLocaleInterceptor> localeInterceptorProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;

    public CycleNowModule_ProvideCycleNowClientFactory(Provider<OkHttpClient> provider, Provider<AddLocaleInterceptor> provider2) {
        this.okHttpClientProvider = provider;
        this.localeInterceptorProvider = provider2;
    }

    public final Object get() {
        OkHttpClient okHttpClient = this.okHttpClientProvider.get();
        AddLocaleInterceptor addLocaleInterceptor = this.localeInterceptorProvider.get();
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        builder.addInterceptor(addLocaleInterceptor);
        return new OkHttpClient(builder);
    }
}
