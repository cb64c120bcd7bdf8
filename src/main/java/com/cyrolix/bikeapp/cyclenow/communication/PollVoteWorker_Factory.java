/*
 * Holds the API provider that PollVoteWorker_Factory_Impl reads each time it constructs a
 * PollVoteWorker.
 */
package com.cyrolix.bikeapp.cyclenow.communication;

import com.cyrolix.bikeapp.api.CycleNowApi;

import javax.inject.Provider;

public final class PollVoteWorker_Factory {
  public final Provider<CycleNowApi> cycleNowApiProvider;

  public PollVoteWorker_Factory(Provider<CycleNowApi> cycleNowApiProvider) {
    this.cycleNowApiProvider = cycleNowApiProvider;
  }
}
