/*
 * Holds a provider of CycleNowApi, the only dependency PlanFeedbackWorker's constructor takes
 * besides its context and worker parameters.
 */
package com.cyrolix.bikeapp.cyclenow.rides;

import com.cyrolix.bikeapp.api.CycleNowApi;
import javax.inject.Provider;

public final class PlanFeedbackWorker_Factory {
  public final Provider<CycleNowApi> cycleNowApiProvider;

  public PlanFeedbackWorker_Factory(Provider<CycleNowApi> cycleNowApiProvider) {
    this.cycleNowApiProvider = cycleNowApiProvider;
  }
}
