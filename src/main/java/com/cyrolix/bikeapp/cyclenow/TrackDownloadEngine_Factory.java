/*
 * Provides a new TrackDownloadEngine on each get(), built from the TrackApi and TrackDao its two
 * providers return at that call. The constructor only stores the providers and resolves nothing.
 */
package com.cyrolix.bikeapp.cyclenow;

import com.cyrolix.bikeapp.data.local.TrackDao;
import com.cyrolix.bikeapp.data.remote.TrackApi;

import javax.inject.Provider;

public final class TrackDownloadEngine_Factory implements Provider<TrackDownloadEngine> {
  public final Provider<TrackApi> trackApiProvider;

  public final Provider<TrackDao> trackDaoProvider;

  public TrackDownloadEngine_Factory(Provider<TrackApi> trackApiProvider,
      Provider<TrackDao> trackDaoProvider) {
    this.trackApiProvider = trackApiProvider;
    this.trackDaoProvider = trackDaoProvider;
  }

  @Override
  public TrackDownloadEngine get() {
    return new TrackDownloadEngine(trackApiProvider.get(), trackDaoProvider.get());
  }
}
