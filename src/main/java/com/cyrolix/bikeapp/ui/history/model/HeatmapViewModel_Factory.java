/*
 * Builds HeatmapViewModel instances from three stored providers, one for each constructor
 * argument. The constructor only keeps the providers, and each one is queried inside get().
 * Dependencies are therefore resolved when a view model is requested, not when the factory is
 * created.
 */
package com.cyrolix.bikeapp.ui.history.model;

import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository;
import com.cyrolix.bikeapp.dbtasks.RecordsStatsRepository;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

public final class HeatmapViewModel_Factory implements Provider {
    public final Provider<RecordsStatsRepository> recordsStatsRepositoryProvider;
    public final Provider<UserPreferences> userPreferencesProvider;
    public final Provider<PersistentFeaturesRepository> persistentFeaturesRepositoryProvider;

    public HeatmapViewModel_Factory(Provider<RecordsStatsRepository> recordsStatsRepositoryProvider, Provider<UserPreferences> userPreferencesProvider, Provider<PersistentFeaturesRepository> persistentFeaturesRepositoryProvider) {
        this.recordsStatsRepositoryProvider = recordsStatsRepositoryProvider;
        this.userPreferencesProvider = userPreferencesProvider;
        this.persistentFeaturesRepositoryProvider = persistentFeaturesRepositoryProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Each call constructs a new view model and fetches one value from each provider, passed
        // in the constructor's parameter order.
        return new HeatmapViewModel(this.recordsStatsRepositoryProvider.get(), this.userPreferencesProvider.get(), this.persistentFeaturesRepositoryProvider.get());
    }
}
