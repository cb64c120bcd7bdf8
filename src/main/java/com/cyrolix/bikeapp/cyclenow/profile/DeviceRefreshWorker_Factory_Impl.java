/*
 * Creates DeviceRefreshWorker instances: create combines the caller's Context and WorkerParameters
 * with a DeviceRegistrationEngine fetched from the delegate factory.
 */
package com.cyrolix.bikeapp.cyclenow.profile;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.cyrolix.bikeapp.di.module.workers.ChildWorkerFactory;
import com.cyrolix.bikeapp.notifications.DeviceRegistrationEngine;

public final class DeviceRefreshWorker_Factory_Impl implements ChildWorkerFactory {
  public final DeviceRefreshWorker_Factory delegateFactory;

  public DeviceRefreshWorker_Factory_Impl(DeviceRefreshWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters workerParams) {
    // Fetched on each create call, so a worker never reuses a value cached here.
    DeviceRegistrationEngine engine = delegateFactory.deviceRegistrationEngineProvider.get();
    return new DeviceRefreshWorker(context, workerParams, engine);
  }
}
