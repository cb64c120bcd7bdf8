/*
 * Holds the VehicleRepository provider that VehicleSyncWorker_Factory_Impl reads when building a
 * VehicleSyncWorker; it creates nothing itself.
 */
package com.cyrolix.bikeapp.cyclenow;

import com.cyrolix.bikeapp.cyclenow.profile.VehicleRepository;

import javax.inject.Provider;

public final class VehicleSyncWorker_Factory {
  public final Provider<VehicleRepository> vehicleRepositoryProvider;

  public VehicleSyncWorker_Factory(Provider<VehicleRepository> vehicleRepositoryProvider) {
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
  }
}
