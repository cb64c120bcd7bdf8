/*
 * Builds a new CycleNowWork on each get(), taking the WorkManager from its provider at that
 * moment.
 */
package com.cyrolix.bikeapp.cyclenow;

import androidx.work.WorkManager;

import javax.inject.Provider;

public final class CycleNowWork_Factory implements Provider<CycleNowWork> {
  public final Provider<WorkManager> workManagerProvider;

  public CycleNowWork_Factory(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public CycleNowWork get() {
    return new CycleNowWork(workManagerProvider.get());
  }
}
