/*
 * Provider of DisciplineViewModel: each get() builds a new view model from the game and badge
 * repository providers.
 */
package com.cyrolix.bikeapp.ui.games.disciplines;

import com.cyrolix.bikeapp.cyclenow.BadgeRepository;
import com.cyrolix.bikeapp.data.repository.GameRepository;

import javax.inject.Provider;

public final class DisciplineViewModel_Factory implements Provider {
    public final Provider<BadgeRepository> badgeRepositoryProvider;
    public final Provider<GameRepository> gameRepositoryProvider;

    /**
     * The constructor takes the game repository provider first and the badge one second, which is
     * the order get() passes them on, unlike the field declarations.
     */
    public DisciplineViewModel_Factory(Provider<GameRepository> provider, Provider<BadgeRepository> provider2) {
        this.gameRepositoryProvider = provider;
        this.badgeRepositoryProvider = provider2;
    }

    @Override
    public Object get() {
        return new DisciplineViewModel(this.gameRepositoryProvider.get(), this.badgeRepositoryProvider.get());
    }
}
