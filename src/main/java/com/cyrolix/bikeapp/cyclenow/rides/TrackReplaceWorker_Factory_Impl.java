/*
 * Builds a TrackReplaceWorker through the ChildWorkerFactory interface. It joins the context and
 * parameters from the caller with a TrackApi, a TrackDao and a BadgeRepository read from the
 * delegate factory.
 */
package com.cyrolix.bikeapp.cyclenow.rides;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.cyrolix.bikeapp.cyclenow.BadgeRepository;
import com.cyrolix.bikeapp.data.local.TrackDao;
import com.cyrolix.bikeapp.data.remote.TrackApi;
import com.cyrolix.bikeapp.di.module.workers.ChildWorkerFactory;

/**
 * Bridges ChildWorkerFactory to TrackReplaceWorker using the delegate's providers.
 */
public final class TrackReplaceWorker_Factory_Impl implements ChildWorkerFactory {
  public final TrackReplaceWorker_Factory delegateFactory;

  public TrackReplaceWorker_Factory_Impl(TrackReplaceWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters workerParams) {
    // All three providers are read on every call, in the constructor's argument order of API, DAO
    // and badge repository, so each worker gets whatever the providers return at that moment.
    return new TrackReplaceWorker(context, workerParams,
        delegateFactory.trackApiProvider.get(), delegateFactory.trackDaoProvider.get(), delegateFactory.badgeRepositoryProvider.get());
  }
}
