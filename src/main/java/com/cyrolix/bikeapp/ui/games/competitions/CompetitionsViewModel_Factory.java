/*
 * Provider of CompetitionsViewModel: each get() asks the Application, game repository and user
 * preferences providers for their current values and passes them, in that order, to a fresh view
 * model, so nothing is cached between calls.
 */
package com.cyrolix.bikeapp.ui.games.competitions;

import android.app.Application;

import com.cyrolix.bikeapp.data.repository.GameRepository;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

public final class CompetitionsViewModel_Factory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<GameRepository> gameRepositoryProvider;
    public final Provider<UserPreferences> userPreferencesProvider;

    public CompetitionsViewModel_Factory(Provider<Application> provider, Provider<GameRepository> provider2, Provider<UserPreferences> provider3) {
        this.applicationProvider = provider;
        this.gameRepositoryProvider = provider2;
        this.userPreferencesProvider = provider3;
    }

    @Override
    public Object get() {
        return new CompetitionsViewModel(this.applicationProvider.get(), this.gameRepositoryProvider.get(), this.userPreferencesProvider.get());
    }
}
