/*
 * Provider of ChallengesViewModel that creates a new instance on every get(), pulling the
 * Application, the game repository and the API locale provider from their own providers at that
 * moment, in constructor order, so nothing is cached between calls.
 */
package com.cyrolix.bikeapp.ui.games.challenges;

import android.app.Application;

import com.cyrolix.bikeapp.api.ApiLocaleProvider;
import com.cyrolix.bikeapp.data.repository.GameRepository;

import javax.inject.Provider;

public final class ChallengesViewModel_Factory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<GameRepository> gameRepositoryProvider;
    public final Provider<ApiLocaleProvider> localeProvider;

    public ChallengesViewModel_Factory(Provider<Application> provider, Provider<GameRepository> provider2, Provider<ApiLocaleProvider> provider3) {
        this.applicationProvider = provider;
        this.gameRepositoryProvider = provider2;
        this.localeProvider = provider3;
    }

    @Override
    public Object get() {
        return new ChallengesViewModel(this.applicationProvider.get(), this.gameRepositoryProvider.get(), this.localeProvider.get());
    }
}
