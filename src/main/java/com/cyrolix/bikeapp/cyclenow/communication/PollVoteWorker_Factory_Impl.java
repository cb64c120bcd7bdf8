/*
 * Builds PollVoteWorker instances for the worker factory setup.
 */
package com.cyrolix.bikeapp.cyclenow.communication;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.di.module.workers.ChildWorkerFactory;

public final class PollVoteWorker_Factory_Impl implements ChildWorkerFactory {
  public final PollVoteWorker_Factory delegateFactory;

  public PollVoteWorker_Factory_Impl(PollVoteWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListenableWorker create(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    // An API instance is fetched from the delegate's provider on every create call. It is passed
    // to the worker's constructor along with the WorkManager context and parameters.
    CycleNowApi api = delegateFactory.cycleNowApiProvider.get();
    return new PollVoteWorker(context, workerParams, api);
  }
}
