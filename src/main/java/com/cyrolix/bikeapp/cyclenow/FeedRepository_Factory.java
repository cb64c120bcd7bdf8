/*
 * Builds a new FeedRepository on each get(), resolving the AuthProvider, CycleNowApi and Context
 * only when get() runs. Whether those dependencies are shared between repositories depends
 * entirely on the providers passed in.
 */
package com.cyrolix.bikeapp.cyclenow;

import android.content.Context;

import com.cyrolix.bikeapp.api.CycleNowApi;

import javax.inject.Provider;

public final class FeedRepository_Factory implements Provider<FeedRepository> {
  public final Provider<AuthProvider> authProvider;

  public final Provider<CycleNowApi> cycleNowApiProvider;

  public final Provider<Context> contextProvider;

  public FeedRepository_Factory(Provider<AuthProvider> authProvider,
      Provider<CycleNowApi> cycleNowApiProvider, Provider<Context> contextProvider) {
    this.authProvider = authProvider;
    this.cycleNowApiProvider = cycleNowApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedRepository get() {
    return new FeedRepository(authProvider.get(), cycleNowApiProvider.get(), contextProvider.get());
  }
}
