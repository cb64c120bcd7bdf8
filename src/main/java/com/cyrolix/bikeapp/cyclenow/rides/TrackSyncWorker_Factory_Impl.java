/*
 * Builds a TrackSyncWorker through the ChildWorkerFactory interface. It passes the caller's
 * context and parameters, then an upload engine and a download engine read from the delegate
 * factory's providers.
 */
package com.cyrolix.bikeapp.cyclenow.rides;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.cyrolix.bikeapp.cyclenow.TrackDownloadEngine;
import com.cyrolix.bikeapp.cyclenow.TrackUploadEngine;
import com.cyrolix.bikeapp.di.module.workers.ChildWorkerFactory;

/**
 * Bridges ChildWorkerFactory to TrackSyncWorker using the delegate's providers.
 */
public final class TrackSyncWorker_Factory_Impl implements ChildWorkerFactory {
  public final TrackSyncWorker_Factory delegateFactory;

  public TrackSyncWorker_Factory_Impl(TrackSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters workerParams) {
    // The upload engine comes before the download engine, matching the worker constructor; both
    // providers are read anew on each call.
    return new TrackSyncWorker(context, workerParams,
        delegateFactory.trackUploadEngineProvider.get(), delegateFactory.trackDownloadEngineProvider.get());
  }
}
