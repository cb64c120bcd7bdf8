/*
 * Builds HeroUpdateEngine instances for injection, pulling each constructor dependency from its
 * own Provider at the time of the call.
 */
package com.cyrolix.bikeapp.ui.user.subscription;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.preferences.RidePreferences;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class HeroUpdateEngine_Factory implements Provider<HeroUpdateEngine> {
  public final Provider<CycleNowApi> cycleNowApiProvider;

  public final Provider<AuthProvider> authProvider;

  public final Provider<UserPreferences> userPreferencesProvider;

  public final Provider<RidePreferences> ridePreferencesProvider;

  public final Provider<Executor> executorProvider;

  public HeroUpdateEngine_Factory(Provider<CycleNowApi> cycleNowApiProvider,
      Provider<AuthProvider> authProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<RidePreferences> ridePreferencesProvider, Provider<Executor> executorProvider) {
    this.cycleNowApiProvider = cycleNowApiProvider;
    this.authProvider = authProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.ridePreferencesProvider = ridePreferencesProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public HeroUpdateEngine get() {
    // Every get() builds a new engine and asks each provider again, so nothing is cached here. The
    // argument order must match the HeroUpdateEngine constructor.
    return new HeroUpdateEngine(cycleNowApiProvider.get(), authProvider.get(), userPreferencesProvider.get(), ridePreferencesProvider.get(), executorProvider.get());
  }
}
