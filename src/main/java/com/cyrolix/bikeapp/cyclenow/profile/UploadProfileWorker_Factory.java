/*
 * Holds the four providers an UploadProfileWorker needs: API, user preferences, auth and the API
 * locale provider. It builds nothing itself; UploadProfileWorker_Factory_Impl reads these public
 * fields whenever it creates a worker.
 */
package com.cyrolix.bikeapp.cyclenow.profile;

import com.cyrolix.bikeapp.api.ApiLocaleProvider;
import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

public final class UploadProfileWorker_Factory {
  public final Provider<CycleNowApi> cycleNowApiProvider;

  public final Provider<UserPreferences> userPreferencesProvider;

  public final Provider<AuthProvider> authProvider;

  public final Provider<ApiLocaleProvider> apiLocaleProvider;

  /**
   * Stores the providers only; their constructor order is not the order in which the worker's
   * constructor takes them.
   */
  public UploadProfileWorker_Factory(Provider<CycleNowApi> cycleNowApiProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<AuthProvider> authProvider,
      Provider<ApiLocaleProvider> apiLocaleProvider) {
    this.cycleNowApiProvider = cycleNowApiProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.authProvider = authProvider;
    this.apiLocaleProvider = apiLocaleProvider;
  }
}
