/*
 * Supplies PlaceChooserViewModel instances built from a place repository and location preferences.
 * It holds only the two providers. Each get call reads both providers in constructor-argument
 * order and makes a fresh view model, so no instance is reused by this class.
 */
package com.cyrolix.bikeapp.ui.places;

import com.cyrolix.bikeapp.dbtasks.PlaceRepository;
import com.cyrolix.bikeapp.preferences.LocationPreferences;

import javax.inject.Provider;

public final class PlaceChooserViewModel_Factory implements Provider {
  public final Provider<PlaceRepository> placeRepositoryProvider;

  public final Provider<LocationPreferences> locationPreferencesProvider;

  public PlaceChooserViewModel_Factory(Provider<PlaceRepository> placeRepositoryProvider,
      Provider<LocationPreferences> locationPreferencesProvider) {
    this.placeRepositoryProvider = placeRepositoryProvider;
    this.locationPreferencesProvider = locationPreferencesProvider;
  }

  @Override
  public Object get() {
    return new PlaceChooserViewModel(placeRepositoryProvider.get(), locationPreferencesProvider.get());
  }
}
