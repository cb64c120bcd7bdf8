/*
 * Builds a new TripsViewModel for injection from a trip repository provider and a location
 * preferences provider.
 */
package com.cyrolix.bikeapp.ui.user.trips;

import com.cyrolix.bikeapp.data.repository.TripRepository;
import com.cyrolix.bikeapp.preferences.LocationPreferences;

import javax.inject.Provider;

public final class TripsViewModel_Factory implements Provider<TripsViewModel> {
  public final Provider<TripRepository> tripRepositoryProvider;

  public final Provider<LocationPreferences> locationPreferencesProvider;

  public TripsViewModel_Factory(Provider<TripRepository> tripRepositoryProvider,
      Provider<LocationPreferences> locationPreferencesProvider) {
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.locationPreferencesProvider = locationPreferencesProvider;
  }

  @Override
  public TripsViewModel get() {
    // Each call asks both providers again and returns a fresh view model.
    return new TripsViewModel(tripRepositoryProvider.get(), locationPreferencesProvider.get());
  }
}
