/*
 * Builds a new LeaderboardsViewModel on each get() call, asking the GameRepository and
 * UserPreferences providers for their values only at that moment, so the scoping of those two
 * providers decides whether instances are shared.
 */
package com.cyrolix.bikeapp.ui.games.ranking;

import com.cyrolix.bikeapp.data.repository.GameRepository;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

public final class LeaderboardsViewModel_Factory implements Provider {
  public final Provider<GameRepository> gameRepositoryProvider;

  public final Provider<UserPreferences> userPreferencesProvider;

  public LeaderboardsViewModel_Factory(Provider<GameRepository> gameRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.gameRepositoryProvider = gameRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public Object get() {
    return new LeaderboardsViewModel(gameRepositoryProvider.get(), userPreferencesProvider.get());
  }
}
