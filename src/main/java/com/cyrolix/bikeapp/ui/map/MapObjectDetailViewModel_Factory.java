/*
 * Builds a new MapObjectDetailViewModel on each get() call. It draws a report repository, a feed
 * repository, TtfPreferences, user preferences and an auth provider from five injected providers.
 * Because the raw Provider type is implemented, get() returns Object and callers cast it.
 */
package com.cyrolix.bikeapp.ui.map;

import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.cyclenow.FeedRepository;
import com.cyrolix.bikeapp.cyclenow.ReportRepository;
import com.cyrolix.bikeapp.preferences.TtfPreferences;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

public final class MapObjectDetailViewModel_Factory implements Provider {
  public final Provider<ReportRepository> reportRepositoryProvider;

  public final Provider<FeedRepository> feedRepositoryProvider;

  public final Provider<TtfPreferences> ttfPreferencesProvider;

  public final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Despite its name, this field is a Provider that yields AuthProvider instances, not the auth
   * object itself.
   */
  public final Provider<AuthProvider> authProvider;

  public MapObjectDetailViewModel_Factory(Provider<ReportRepository> reportRepositoryProvider,
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<TtfPreferences> ttfPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<AuthProvider> authProvider) {
    this.reportRepositoryProvider = reportRepositoryProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.ttfPreferencesProvider = ttfPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.authProvider = authProvider;
  }

  @Override
  public Object get() {
    // Arguments are passed in the constructor's order, with report repository first and auth last;
    // each provider is asked again on every call.
    return new MapObjectDetailViewModel(reportRepositoryProvider.get(), feedRepositoryProvider.get(), ttfPreferencesProvider.get(), userPreferencesProvider.get(), authProvider.get());
  }
}
