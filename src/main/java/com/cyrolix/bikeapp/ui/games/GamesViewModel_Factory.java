/*
 * Provider of GamesViewModel: each get() constructs a new view model, fetching the game repository
 * and then the user preferences from their providers, in the constructor's parameter order.
 */
package com.cyrolix.bikeapp.ui.games;

import com.cyrolix.bikeapp.data.repository.GameRepository;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

public final class GamesViewModel_Factory implements Provider {
    public final Provider<GameRepository> gameRepositoryProvider;
    public final Provider<UserPreferences> userPreferencesProvider;

    public GamesViewModel_Factory(Provider<GameRepository> provider, Provider<UserPreferences> provider2) {
        this.gameRepositoryProvider = provider;
        this.userPreferencesProvider = provider2;
    }

    @Override
    public Object get() {
        return new GamesViewModel(this.gameRepositoryProvider.get(), this.userPreferencesProvider.get());
    }
}
