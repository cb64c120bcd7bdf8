/*
 * Builds a new RecordRepository each time get is called. It passes in the CycleNowWork and
 * TrackDao that their providers return at that moment, so the providers decide whether these are
 * shared or fresh.
 */
package com.cyrolix.bikeapp.dbtasks;

import com.cyrolix.bikeapp.cyclenow.CycleNowWork;
import com.cyrolix.bikeapp.data.local.TrackDao;

import javax.inject.Provider;

public final class RecordRepository_Factory implements Provider {
  public final Provider<CycleNowWork> cycleNowWorkProvider;

  public final Provider<TrackDao> trackDaoProvider;

  public RecordRepository_Factory(Provider<CycleNowWork> cycleNowWorkProvider,
      Provider<TrackDao> trackDaoProvider) {
    this.cycleNowWorkProvider = cycleNowWorkProvider;
    this.trackDaoProvider = trackDaoProvider;
  }

  @Override
  public Object get() {
    return new RecordRepository(cycleNowWorkProvider.get(), trackDaoProvider.get());
  }
}
