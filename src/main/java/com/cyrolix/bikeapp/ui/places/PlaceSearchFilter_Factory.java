/*
 * Builds a PlaceSearchFilter from the context its provider returns on each get. The filter keeps
 * only that context's application context.
 */
package com.cyrolix.bikeapp.ui.places;

import android.content.Context;

import javax.inject.Provider;

public final class PlaceSearchFilter_Factory implements Provider {
  public final Provider<Context> contextProvider;

  public PlaceSearchFilter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new PlaceSearchFilter(contextProvider.get());
  }
}
