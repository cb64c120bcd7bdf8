/*
 * Holds the API, auth and user-preferences providers that PolicyAgreementWorker_Factory_Impl reads
 * when it creates a PolicyAgreementWorker. It builds nothing itself and does not implement
 * Provider.
 */
package com.cyrolix.bikeapp.cyclenow;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

public final class PolicyAgreementWorker_Factory {
  public final Provider<CycleNowApi> cycleNowApiProvider;

  public final Provider<AuthProvider> authProvider;

  public final Provider<UserPreferences> userPreferencesProvider;

  public PolicyAgreementWorker_Factory(Provider<CycleNowApi> cycleNowApiProvider,
      Provider<AuthProvider> authProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.cycleNowApiProvider = cycleNowApiProvider;
    this.authProvider = authProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }
}
