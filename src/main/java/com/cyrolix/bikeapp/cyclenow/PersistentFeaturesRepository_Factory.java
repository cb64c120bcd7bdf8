/*
 * Provides PersistentFeaturesRepository instances, resolving all six dependencies (context, API,
 * auth, feature preferences, user preferences and UI preferences) when get() runs, not at
 * construction. Each get() builds a new repository, and dependencies are shared only if the
 * providers themselves return shared objects.
 */
package com.cyrolix.bikeapp.cyclenow;

import android.content.Context;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.data.local.PersistentFeaturesPreferences;
import com.cyrolix.bikeapp.preferences.UiPreferences;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

public final class PersistentFeaturesRepository_Factory implements Provider<PersistentFeaturesRepository> {
  public final Provider<Context> contextProvider;

  public final Provider<CycleNowApi> cycleNowApiProvider;

  public final Provider<AuthProvider> authProvider;

  public final Provider<PersistentFeaturesPreferences> persistentFeaturesPreferencesProvider;

  public final Provider<UserPreferences> userPreferencesProvider;

  public final Provider<UiPreferences> uiPreferencesProvider;

  /**
   * Only stores the providers; nothing is resolved until get(), so building this factory creates
   * none of the dependencies.
   */
  public PersistentFeaturesRepository_Factory(Provider<Context> contextProvider,
      Provider<CycleNowApi> cycleNowApiProvider, Provider<AuthProvider> authProvider,
      Provider<PersistentFeaturesPreferences> persistentFeaturesPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UiPreferences> uiPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.cycleNowApiProvider = cycleNowApiProvider;
    this.authProvider = authProvider;
    this.persistentFeaturesPreferencesProvider = persistentFeaturesPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.uiPreferencesProvider = uiPreferencesProvider;
  }

  @Override
  public PersistentFeaturesRepository get() {
    // Each of the six providers is called once per get(), in argument order, so any provider with
    // side effects runs in that order every time.
    return new PersistentFeaturesRepository(contextProvider.get(), cycleNowApiProvider.get(), authProvider.get(), persistentFeaturesPreferencesProvider.get(), userPreferencesProvider.get(), uiPreferencesProvider.get());
  }
}
