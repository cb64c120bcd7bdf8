/*
 * Builds VehicleEditViewModel instances on demand from two injected providers, one for the vehicle
 * repository and one for the Application.
 */
package com.cyrolix.bikeapp.ui.user.vehicle;

import android.app.Application;

import com.cyrolix.bikeapp.cyclenow.profile.VehicleRepository;

import javax.inject.Provider;

public final class VehicleEditViewModel_Factory implements Provider {
    public final Provider<Application> applicationProvider;

    public final Provider<VehicleRepository> vehicleRepositoryProvider;

    public VehicleEditViewModel_Factory(Provider<VehicleRepository> vehicleRepositoryProvider, Provider<Application> applicationProvider) {
        this.vehicleRepositoryProvider = vehicleRepositoryProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        // Each call resolves both providers afresh and returns a new view model, passing the
        // repository first and the application second; nothing is cached here.
        return new VehicleEditViewModel(this.vehicleRepositoryProvider.get(), this.applicationProvider.get());
    }
}
