/*
 * Keeps providers for the backend API and the AuthProvider. MarkMessageReadWorker_Factory_Impl
 * pulls one value from each whenever it creates a MarkMessageReadWorker.
 */
package com.cyrolix.bikeapp.cyclenow.communication;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;

import javax.inject.Provider;

public final class MarkMessageReadWorker_Factory {
  public final Provider<CycleNowApi> cycleNowApiProvider;

  public final Provider<AuthProvider> authProvider;

  public MarkMessageReadWorker_Factory(Provider<CycleNowApi> cycleNowApiProvider,
      Provider<AuthProvider> authProvider) {
    this.cycleNowApiProvider = cycleNowApiProvider;
    this.authProvider = authProvider;
  }
}
