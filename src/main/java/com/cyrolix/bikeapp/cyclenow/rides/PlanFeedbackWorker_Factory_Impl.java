/*
 * Builds a PlanFeedbackWorker through the ChildWorkerFactory interface. It passes the context and
 * parameters given at creation, plus a CycleNowApi taken from the delegate factory's provider.
 */
package com.cyrolix.bikeapp.cyclenow.rides;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import com.cyrolix.bikeapp.di.module.workers.ChildWorkerFactory;

/**
 * Lets PlanFeedbackWorker take a CycleNowApi, which WorkManager's default construction cannot
 * pass.
 */
public final class PlanFeedbackWorker_Factory_Impl implements ChildWorkerFactory {
  public final PlanFeedbackWorker_Factory delegateFactory;

  public PlanFeedbackWorker_Factory_Impl(PlanFeedbackWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListenableWorker create(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    // The provider is read again on every call, so the API is fetched when a worker is built
    // rather than when this factory is constructed.
    return new PlanFeedbackWorker(context, workerParams,
        delegateFactory.cycleNowApiProvider.get());
  }
}
