/*
 * Builds DeleteDeviceWorker instances for the worker factory setup.
 */
package com.cyrolix.bikeapp.cyclenow.device;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.di.module.workers.ChildWorkerFactory;

public final class DeleteDeviceWorker_Factory_Impl implements ChildWorkerFactory {
  public final DeleteDeviceWorker_Factory delegateFactory;

  public DeleteDeviceWorker_Factory_Impl(DeleteDeviceWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListenableWorker create(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    // The API is fetched from the delegate's provider on every create call. It is passed to the
    // new worker together with the WorkManager context and parameters.
    CycleNowApi api = delegateFactory.cycleNowApiProvider.get();
    return new DeleteDeviceWorker(context, workerParams, api);
  }
}
