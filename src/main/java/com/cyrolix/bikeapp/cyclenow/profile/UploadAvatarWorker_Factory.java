/*
 * Holds the API, auth and user-preference providers an UploadAvatarWorker needs. It builds nothing
 * itself; UploadAvatarWorker_Factory_Impl reads these public fields at creation time.
 */
package com.cyrolix.bikeapp.cyclenow.profile;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

public final class UploadAvatarWorker_Factory {
  public final Provider<CycleNowApi> cycleNowApiProvider;

  public final Provider<AuthProvider> authProvider;

  public final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until a worker is
   * made.
   */
  public UploadAvatarWorker_Factory(Provider<CycleNowApi> cycleNowApiProvider,
      Provider<AuthProvider> authProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.cycleNowApiProvider = cycleNowApiProvider;
    this.authProvider = authProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }
}
