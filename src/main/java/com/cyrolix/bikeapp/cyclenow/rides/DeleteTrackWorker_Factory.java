/*
 * Holds the three providers that DeleteTrackWorker_Factory_Impl reads each time it creates a
 * DeleteTrackWorker. This class only keeps the providers and builds nothing itself.
 */
package com.cyrolix.bikeapp.cyclenow.rides;

import com.cyrolix.bikeapp.cyclenow.BadgeRepository;
import com.cyrolix.bikeapp.data.local.TrackDao;
import com.cyrolix.bikeapp.data.remote.TrackApi;

import javax.inject.Provider;

/**
 * Keeps providers so DeleteTrackWorker's dependencies are resolved only when a worker is created.
 */
public final class DeleteTrackWorker_Factory {
  /**
   * The fields are public and final so the Impl can read them directly; they are fixed at
   * construction.
   */
  public final Provider<TrackApi> trackApiProvider;

  public final Provider<BadgeRepository> badgeRepositoryProvider;

  public final Provider<TrackDao> trackDaoProvider;

  public DeleteTrackWorker_Factory(Provider<TrackApi> trackApiProvider,
      Provider<BadgeRepository> badgeRepositoryProvider, Provider<TrackDao> trackDaoProvider) {
    this.trackApiProvider = trackApiProvider;
    this.badgeRepositoryProvider = badgeRepositoryProvider;
    this.trackDaoProvider = trackDaoProvider;
  }
}
