/*
 * Builds a new NavigationViewModel each time get() is called. It takes ride and user preferences,
 * a reminder repository, the persistent-features repository and a context from the five stored
 * providers. No instance is cached here, so each call asks every provider again. The raw Provider
 * type makes the return value Object.
 */
package com.cyrolix.bikeapp.ui.ride.progress;

import android.content.Context;

import com.cyrolix.bikeapp.core.ReminderRepositoryInterface;
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository;
import com.cyrolix.bikeapp.preferences.RidePreferences;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class NavigationViewModel_Factory implements Provider {
    public final Provider<RidePreferences> ridePreferencesProvider;

    public final Provider<UserPreferences> userPreferencesProvider;

    public final Provider<ReminderRepositoryInterface> reminderRepositoryProvider;

    public final Provider<PersistentFeaturesRepository> persistentFeaturesRepositoryProvider;

    public final Provider<Context> contextProvider;

    public NavigationViewModel_Factory(Provider<RidePreferences> ridePreferencesProvider,
            Provider<UserPreferences> userPreferencesProvider,
            Provider<ReminderRepositoryInterface> reminderRepositoryProvider,
            Provider<PersistentFeaturesRepository> persistentFeaturesRepositoryProvider,
            Provider<Context> contextProvider) {
        this.ridePreferencesProvider = ridePreferencesProvider;
        this.userPreferencesProvider = userPreferencesProvider;
        this.reminderRepositoryProvider = reminderRepositoryProvider;
        this.persistentFeaturesRepositoryProvider = persistentFeaturesRepositoryProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Arguments must stay in the NavigationViewModel constructor's order. The context is
        // resolved last and is whatever Context the injected provider supplies.
        return new NavigationViewModel(ridePreferencesProvider.get(), userPreferencesProvider.get(), reminderRepositoryProvider.get(), persistentFeaturesRepositoryProvider.get(), contextProvider.get());
    }
}
