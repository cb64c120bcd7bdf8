/*
 * Builds VehicleTypeSelectorViewModel instances on demand from injected providers for the vehicle
 * repository, ride preferences and user preferences.
 */
package com.cyrolix.bikeapp.ui.user.vehicle;

import com.cyrolix.bikeapp.cyclenow.profile.VehicleRepository;
import com.cyrolix.bikeapp.preferences.RidePreferences;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

public final class VehicleTypeSelectorViewModel_Factory implements Provider {
    public final Provider<RidePreferences> ridePreferencesProvider;

    public final Provider<UserPreferences> userPreferencesProvider;

    public final Provider<VehicleRepository> vehicleRepositoryProvider;

    /**
     * Arguments are stored as given. The parameter order here (repository, then ride preferences,
     * then user preferences) is the same order get() passes them to the view model.
     */
    public VehicleTypeSelectorViewModel_Factory(Provider<VehicleRepository> vehicleRepositoryProvider, Provider<RidePreferences> ridePreferencesProvider, Provider<UserPreferences> userPreferencesProvider) {
        this.vehicleRepositoryProvider = vehicleRepositoryProvider;
        this.ridePreferencesProvider = ridePreferencesProvider;
        this.userPreferencesProvider = userPreferencesProvider;
    }

    @Override
    public Object get() {
        // A new view model is created on every call, and each dependency is fetched from its
        // provider at that moment rather than when the factory was built.
        return new VehicleTypeSelectorViewModel(this.vehicleRepositoryProvider.get(), this.ridePreferencesProvider.get(), this.userPreferencesProvider.get());
    }
}
