/*
 * Each get() call constructs a fresh LeaderboardViewModel, passing the repository first and the
 * preferences second; both are requested from their providers at call time rather than when the
 * factory is created, so the factory holds providers, never instances.
 */
package com.cyrolix.bikeapp.ui.games.ranking.detail;

import com.cyrolix.bikeapp.data.repository.GameRepository;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

public final class LeaderboardViewModel_Factory implements Provider {
  public final Provider<GameRepository> gameRepositoryProvider;

  public final Provider<UserPreferences> userPreferencesProvider;

  public LeaderboardViewModel_Factory(Provider<GameRepository> gameRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.gameRepositoryProvider = gameRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public Object get() {
    return new LeaderboardViewModel(gameRepositoryProvider.get(), userPreferencesProvider.get());
  }
}
