/*
 * Holds providers for a TrackApi, a TrackDao and a BadgeRepository.
 * TrackReplaceWorker_Factory_Impl reads them each time it builds a worker. The constructor only
 * stores them and fetches nothing.
 */
package com.cyrolix.bikeapp.cyclenow.rides;

import com.cyrolix.bikeapp.cyclenow.BadgeRepository;
import com.cyrolix.bikeapp.data.local.TrackDao;
import com.cyrolix.bikeapp.data.remote.TrackApi;

import javax.inject.Provider;

/**
 * Keeps providers so TrackReplaceWorker's dependencies are resolved only when a worker is created.
 */
public final class TrackReplaceWorker_Factory {
  public final Provider<TrackApi> trackApiProvider;

  public final Provider<TrackDao> trackDaoProvider;

  public final Provider<BadgeRepository> badgeRepositoryProvider;

  /**
   * The three providers are kept as given; nothing here calls get on them.
   */
  public TrackReplaceWorker_Factory(Provider<TrackApi> trackApiProvider,
      Provider<TrackDao> trackDaoProvider, Provider<BadgeRepository> badgeRepositoryProvider) {
    this.trackApiProvider = trackApiProvider;
    this.trackDaoProvider = trackDaoProvider;
    this.badgeRepositoryProvider = badgeRepositoryProvider;
  }
}
