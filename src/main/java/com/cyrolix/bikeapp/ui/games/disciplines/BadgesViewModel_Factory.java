/*
 * Provider of BadgesViewModel: each get() builds a new view model from the badge repository and
 * user preferences providers, read in that order, with no caching between calls.
 */
package com.cyrolix.bikeapp.ui.games.disciplines;

import com.cyrolix.bikeapp.cyclenow.BadgeRepository;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

public final class BadgesViewModel_Factory implements Provider {
    public final Provider<BadgeRepository> badgeRepositoryProvider;
    public final Provider<UserPreferences> userPreferencesProvider;

    public BadgesViewModel_Factory(Provider<BadgeRepository> provider, Provider<UserPreferences> provider2) {
        this.badgeRepositoryProvider = provider;
        this.userPreferencesProvider = provider2;
    }

    @Override
    public Object get() {
        return new BadgesViewModel(this.badgeRepositoryProvider.get(), this.userPreferencesProvider.get());
    }
}
