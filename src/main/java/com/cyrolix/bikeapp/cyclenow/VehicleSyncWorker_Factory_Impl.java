/*
 * Implements ChildWorkerFactory for VehicleSyncWorker. Each create call takes a VehicleRepository
 * from the delegate's provider and builds a new worker with the context and parameters passed in,
 * so the repository is resolved per worker, not once for the factory.
 */
package com.cyrolix.bikeapp.cyclenow;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.cyrolix.bikeapp.cyclenow.profile.VehicleRepository;
import com.cyrolix.bikeapp.di.module.workers.ChildWorkerFactory;

public final class VehicleSyncWorker_Factory_Impl implements ChildWorkerFactory {
  public final VehicleSyncWorker_Factory delegateFactory;

  public VehicleSyncWorker_Factory_Impl(VehicleSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters params) {
    VehicleRepository repository = delegateFactory.vehicleRepositoryProvider.get();
    return new VehicleSyncWorker(context, params, repository);
  }
}
