/*
 * Creates a PlaceResultViewModel on every get call from the place repository its provider returns
 * at that time. The raw Provider type makes get return Object.
 */
package com.cyrolix.bikeapp.ui.places;

import com.cyrolix.bikeapp.dbtasks.PlaceRepository;

import javax.inject.Provider;

public final class PlaceResultViewModel_Factory implements Provider {
  public final Provider<PlaceRepository> placeRepositoryProvider;

  public PlaceResultViewModel_Factory(Provider<PlaceRepository> placeRepositoryProvider) {
    this.placeRepositoryProvider = placeRepositoryProvider;
  }

  @Override
  public Object get() {
    return new PlaceResultViewModel(placeRepositoryProvider.get());
  }
}
