/*
 * Holds the API provider that DeleteDeviceWorker_Factory_Impl reads each time it constructs a
 * DeleteDeviceWorker.
 */
package com.cyrolix.bikeapp.cyclenow.device;

import com.cyrolix.bikeapp.api.CycleNowApi;

import javax.inject.Provider;

public final class DeleteDeviceWorker_Factory {
  public final Provider<CycleNowApi> cycleNowApiProvider;

  public DeleteDeviceWorker_Factory(Provider<CycleNowApi> cycleNowApiProvider) {
    this.cycleNowApiProvider = cycleNowApiProvider;
  }
}
