/*
 * Holds the API, auth and location-preference providers an UploadUserLocationWorker needs. It
 * builds nothing itself; UploadUserLocationWorker_Factory_Impl reads these public fields when it
 * creates a worker.
 */
package com.cyrolix.bikeapp.cyclenow.profile;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.preferences.LocationPreferences;

import javax.inject.Provider;

public final class UploadUserLocationWorker_Factory {
  public final Provider<CycleNowApi> cycleNowApiProvider;

  public final Provider<AuthProvider> authProvider;

  public final Provider<LocationPreferences> locationPreferencesProvider;

  /**
   * Stores the providers without calling them; resolution is deferred to each create call.
   */
  public UploadUserLocationWorker_Factory(Provider<CycleNowApi> cycleNowApiProvider,
      Provider<AuthProvider> authProvider,
      Provider<LocationPreferences> locationPreferencesProvider) {
    this.cycleNowApiProvider = cycleNowApiProvider;
    this.authProvider = authProvider;
    this.locationPreferencesProvider = locationPreferencesProvider;
  }
}
