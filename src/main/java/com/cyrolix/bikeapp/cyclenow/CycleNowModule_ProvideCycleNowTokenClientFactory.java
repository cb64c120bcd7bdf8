/*
 * Derives an HTTP client from the injected one and appends the ID-token interceptor, so every
 * request made through it carries that interceptor's handling. newBuilder shares the base client's
 * pool and dispatcher and leaves the base unchanged. The new interceptor runs after the base's
 * existing application interceptors.
 */
package com.cyrolix.bikeapp.cyclenow;

import com.cyrolix.bikeapp.network.AddIdTokenInterceptor;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class CycleNowModule_ProvideCycleNowTokenClientFactory implements Provider {
    public final Provider<OkHttpClient> okHttpClientProvider;
    public final Provider<AddIdTokenInterceptor> tokenInterceptorProvider;

    public CycleNowModule_ProvideCycleNowTokenClientFactory(Provider<OkHttpClient> provider, Provider<AddIdTokenInterceptor> provider2) {
        this.okHttpClientProvider = provider;
        this.tokenInterceptorProvider = provider2;
    }

    public final Object get() {
        OkHttpClient okHttpClient = this.okHttpClientProvider.get();
        AddIdTokenInterceptor addIdTokenInterceptor = this.tokenInterceptorProvider.get();
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        builder.addInterceptor(addIdTokenInterceptor);
        return new OkHttpClient(builder);
    }
}
