/*
 * Holds the provider of the registration engine for DeviceRefreshWorker; its _Impl companion reads
 * the public field when it builds a worker.
 */
package com.cyrolix.bikeapp.cyclenow.profile;

import com.cyrolix.bikeapp.notifications.DeviceRegistrationEngine;

import javax.inject.Provider;

public final class DeviceRefreshWorker_Factory {
  public final Provider<DeviceRegistrationEngine> deviceRegistrationEngineProvider;

  public DeviceRefreshWorker_Factory(
      Provider<DeviceRegistrationEngine> deviceRegistrationEngineProvider) {
    this.deviceRegistrationEngineProvider = deviceRegistrationEngineProvider;
  }
}
