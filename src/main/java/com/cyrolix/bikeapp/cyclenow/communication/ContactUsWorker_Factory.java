/*
 * Holds the backend API provider that ContactUsWorker_Factory_Impl reads each time it builds a
 * ContactUsWorker.
 */
package com.cyrolix.bikeapp.cyclenow.communication;

import com.cyrolix.bikeapp.api.CycleNowApi;

import javax.inject.Provider;

public final class ContactUsWorker_Factory {
  public final Provider<CycleNowApi> cycleNowApiProvider;

  public ContactUsWorker_Factory(Provider<CycleNowApi> cycleNowApiProvider) {
    this.cycleNowApiProvider = cycleNowApiProvider;
  }
}
