/*
 * Builds a new RecordsStatsRepository each time get is called, handing it whatever TrackDao the
 * provider returns at that moment.
 */
package com.cyrolix.bikeapp.dbtasks;

import com.cyrolix.bikeapp.data.local.TrackDao;

import javax.inject.Provider;

public final class RecordsStatsRepository_Factory implements Provider {
  public final Provider<TrackDao> trackDaoProvider;

  public RecordsStatsRepository_Factory(Provider<TrackDao> trackDaoProvider) {
    this.trackDaoProvider = trackDaoProvider;
  }

  @Override
  public Object get() {
    return new RecordsStatsRepository(trackDaoProvider.get());
  }
}
