/*
 * Creates a new AllPlacesViewModel on each get call, fetching the place DAO from its provider at
 * that moment and not at construction.
 */
package com.cyrolix.bikeapp.ui.places;

import com.cyrolix.bikeapp.persistence.dao.PlaceDao;

import javax.inject.Provider;

public final class AllPlacesViewModel_Factory implements Provider {
  public final Provider<PlaceDao> placeDaoProvider;

  public AllPlacesViewModel_Factory(Provider<PlaceDao> placeDaoProvider) {
    this.placeDaoProvider = placeDaoProvider;
  }

  @Override
  public Object get() {
    return new AllPlacesViewModel(placeDaoProvider.get());
  }
}
