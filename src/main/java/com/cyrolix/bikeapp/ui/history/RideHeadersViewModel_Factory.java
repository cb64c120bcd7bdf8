/*
 * Each get() returns a new RideHeadersViewModel built with the TrackDao taken from
 * trackDaoProvider at that call.
 */
package com.cyrolix.bikeapp.ui.history;

import com.cyrolix.bikeapp.data.local.TrackDao;

import javax.inject.Provider;

public final class RideHeadersViewModel_Factory implements Provider {
  public final Provider<TrackDao> trackDaoProvider;

  public RideHeadersViewModel_Factory(Provider<TrackDao> trackDaoProvider) {
    this.trackDaoProvider = trackDaoProvider;
  }

  @Override
  public Object get() {
    return new RideHeadersViewModel(trackDaoProvider.get());
  }
}
