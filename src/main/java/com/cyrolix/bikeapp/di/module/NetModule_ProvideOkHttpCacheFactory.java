/*
 * Creates an OkHttp disk Cache in the Application's cache directory each time get is called,
 * reading the Application from its provider at that moment.
 */
package com.cyrolix.bikeapp.di.module;

import android.app.Application;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetModule_ProvideOkHttpCacheFactory implements Provider {
  public final Provider<Application> applicationProvider;

  public NetModule_ProvideOkHttpCacheFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    Application application = applicationProvider.get();
    // 50 MiB HTTP cache in the app's cache directory
    return new Cache(application.getCacheDir(), 52428800);
  }
}
