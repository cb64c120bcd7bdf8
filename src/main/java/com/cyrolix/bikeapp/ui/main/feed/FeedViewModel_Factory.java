/*
 * Builds a new FeedViewModel each time get() is called, drawing an auth provider, a feed
 * repository, location preferences and a user repository from four injected providers. The class
 * implements the raw Provider type, so get() returns Object and callers must cast the result.
 */
package com.cyrolix.bikeapp.ui.main.feed;

import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.cyclenow.FeedRepository;
import com.cyrolix.bikeapp.cyclenow.UserRepository;
import com.cyrolix.bikeapp.preferences.LocationPreferences;

import javax.inject.Provider;

public final class FeedViewModel_Factory implements Provider {
  public final Provider<AuthProvider> authProvider;

  public final Provider<FeedRepository> feedRepositoryProvider;

  public final Provider<LocationPreferences> locationPreferencesProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public FeedViewModel_Factory(Provider<AuthProvider> authProvider,
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<LocationPreferences> locationPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.authProvider = authProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.locationPreferencesProvider = locationPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public Object get() {
    // Every provider is asked again on each call, so whether view models share dependencies
    // depends on how those providers are scoped; the arguments must stay in the order the
    // FeedViewModel constructor declares.
    return new FeedViewModel(authProvider.get(), feedRepositoryProvider.get(), locationPreferencesProvider.get(), userRepositoryProvider.get());
  }
}
