/*
 * Creates UploadReportWorker instances for the worker factory setup, handing each one the
 * WorkManager context, its parameters and a repository.
 */
package com.cyrolix.bikeapp.cyclenow.community;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.cyrolix.bikeapp.cyclenow.ReportRepository;
import com.cyrolix.bikeapp.di.module.workers.ChildWorkerFactory;

public final class UploadReportWorker_Factory_Impl implements ChildWorkerFactory {
  public final UploadReportWorker_Factory delegateFactory;

  public UploadReportWorker_Factory_Impl(UploadReportWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListenableWorker create(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    // The repository is taken from the delegate's provider on each create call, so every worker
    // gets what the provider binding supplies at that moment.
    ReportRepository repository = delegateFactory.reportRepositoryProvider.get();
    return new UploadReportWorker(context, workerParams, repository);
  }
}
