/*
 * Makes a new SelectedPlaceViewModel on each get call, passing the place repository fetched from
 * its provider at that moment. The raw Provider type makes get return Object.
 */
package com.cyrolix.bikeapp.ui.places;

import com.cyrolix.bikeapp.dbtasks.PlaceRepository;

import javax.inject.Provider;

public final class SelectedPlaceViewModel_Factory implements Provider {
  public final Provider<PlaceRepository> placeRepositoryProvider;

  public SelectedPlaceViewModel_Factory(Provider<PlaceRepository> placeRepositoryProvider) {
    this.placeRepositoryProvider = placeRepositoryProvider;
  }

  @Override
  public Object get() {
    return new SelectedPlaceViewModel(placeRepositoryProvider.get());
  }
}
