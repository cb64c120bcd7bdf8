package com.cyrolix.bikeapp.cyclenow.rides;

import com.cyrolix.bikeapp.data.local.TrackDao;
import com.cyrolix.bikeapp.data.remote.TrackApi;

import javax.inject.Provider;

/**
 * Keeps providers so TrackFeedbackWorker's dependencies are resolved only when a worker is created.
 */
public final class TrackFeedbackWorker_Factory {
  public final Provider<TrackApi> trackApiProvider;

  public final Provider<TrackDao> trackDaoProvider;

  public TrackFeedbackWorker_Factory(Provider<TrackApi> trackApiProvider,
      Provider<TrackDao> trackDaoProvider) {
    this.trackApiProvider = trackApiProvider;
    this.trackDaoProvider = trackDaoProvider;
  }
}
