/*
 * Builds a TrackFeedbackWorker through the ChildWorkerFactory interface. It combines the context
 * and parameters supplied at creation with a TrackApi and a TrackDao, both read from the delegate
 * factory's providers.
 */
package com.cyrolix.bikeapp.cyclenow.rides;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.cyrolix.bikeapp.data.local.TrackDao;
import com.cyrolix.bikeapp.data.remote.TrackApi;
import com.cyrolix.bikeapp.di.module.workers.ChildWorkerFactory;

/**
 * Bridges ChildWorkerFactory to TrackFeedbackWorker using the delegate's providers.
 */
public final class TrackFeedbackWorker_Factory_Impl implements ChildWorkerFactory {
  public final TrackFeedbackWorker_Factory delegateFactory;

  public TrackFeedbackWorker_Factory_Impl(TrackFeedbackWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters workerParams) {
    // Both providers are read on each call, TrackApi first and then TrackDao, in the order the
    // worker's constructor takes them after context and parameters.
    return new TrackFeedbackWorker(context, workerParams,
        delegateFactory.trackApiProvider.get(), delegateFactory.trackDaoProvider.get());
  }
}
