/*
 * Holds the three providers a PurchaseTokenWorker needs. It has no build method;
 * PurchaseTokenWorker_Factory_Impl reads these public fields each time it creates a worker.
 */
package com.cyrolix.bikeapp.cyclenow.premium;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.ui.user.subscription.HeroUpdateEngine;

import javax.inject.Provider;

public final class PurchaseTokenWorker_Factory {
  public final Provider<HeroUpdateEngine> heroUpdateEngineProvider;

  public final Provider<CycleNowApi> cycleNowApiProvider;

  public final Provider<AuthProvider> authProvider;

  /**
   * Stores the providers only; none is queried until a worker is created.
   */
  public PurchaseTokenWorker_Factory(Provider<HeroUpdateEngine> heroUpdateEngineProvider,
      Provider<CycleNowApi> cycleNowApiProvider, Provider<AuthProvider> authProvider) {
    this.heroUpdateEngineProvider = heroUpdateEngineProvider;
    this.cycleNowApiProvider = cycleNowApiProvider;
    this.authProvider = authProvider;
  }
}
