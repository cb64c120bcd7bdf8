/*
 * Dagger-style provider that builds a TripPickerViewModel from four injected providers: plan
 * repository, layers repository, location preferences and the Application.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions;

import android.app.Application;

import com.cyrolix.bikeapp.data.repository.LayersRepository;
import com.cyrolix.bikeapp.preferences.LocationPreferences;
import com.cyrolix.bikeapp.routing.PlanRepository;

import javax.inject.Provider;

public final class TripPickerViewModel_Factory implements Provider {
  public final Provider<Application> applicationProvider;

  public final Provider<LayersRepository> layersRepositoryProvider;

  public final Provider<LocationPreferences> prefsProvider;

  public final Provider<PlanRepository> planRepositoryProvider;

  /**
   * Only stores the providers, so no dependency is resolved until get is called.
   */
  public TripPickerViewModel_Factory(Provider<PlanRepository> planRepositoryProvider,
      Provider<LayersRepository> layersRepositoryProvider, Provider<LocationPreferences> prefsProvider,
      Provider<Application> applicationProvider) {
    this.planRepositoryProvider = planRepositoryProvider;
    this.layersRepositoryProvider = layersRepositoryProvider;
    this.prefsProvider = prefsProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    // Each call creates a new view model and calls every provider once; the arguments follow the
    // constructor's order, not the field order.
    return new TripPickerViewModel(planRepositoryProvider.get(), layersRepositoryProvider.get(), prefsProvider.get(),
        applicationProvider.get());
  }
}
