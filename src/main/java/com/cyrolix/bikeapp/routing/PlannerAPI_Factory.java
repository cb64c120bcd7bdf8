/*
 * Provider that builds a new PlannerAPI on each get(), passing the resolved AuthProvider and
 * OkHttpClient.
 */
package com.cyrolix.bikeapp.routing;

import com.cyrolix.bikeapp.cyclenow.AuthProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Providers are stored unresolved, so AuthProvider and OkHttpClient are only fetched when get()
 * runs.
 */
public final class PlannerAPI_Factory implements Provider<PlannerAPI> {
  public final Provider<AuthProvider> authProvider;

  public final Provider<OkHttpClient> clientProvider;

  public PlannerAPI_Factory(Provider<AuthProvider> authProvider,
      Provider<OkHttpClient> clientProvider) {
    this.authProvider = authProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public PlannerAPI get() {
    return new PlannerAPI(authProvider.get(), clientProvider.get());
  }
}
