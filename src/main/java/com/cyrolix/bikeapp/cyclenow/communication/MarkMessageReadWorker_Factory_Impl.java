/*
 * Creates MarkMessageReadWorker instances for the worker factory setup. Each one combines the
 * WorkManager context and parameters with an API and an AuthProvider taken from the delegate's
 * providers.
 */
package com.cyrolix.bikeapp.cyclenow.communication;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.di.module.workers.ChildWorkerFactory;

public final class MarkMessageReadWorker_Factory_Impl implements ChildWorkerFactory {
  public final MarkMessageReadWorker_Factory delegateFactory;

  public MarkMessageReadWorker_Factory_Impl(MarkMessageReadWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListenableWorker create(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    // Both dependencies are read from their providers on every create call rather than held here,
    // so each new worker gets what the bindings supply at that time.
    CycleNowApi api = delegateFactory.cycleNowApiProvider.get();
    AuthProvider provider = delegateFactory.authProvider.get();
    return new MarkMessageReadWorker(context, workerParams, api, provider);
  }
}
