/*
 * Turns a ChildWorkerFactory create call into a DeleteTrackWorker. The Context and
 * WorkerParameters come from the caller, and the track API, badge repository and track DAO come
 * from the delegate's providers.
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
 * Bridges ChildWorkerFactory to DeleteTrackWorker using the delegate's providers.
 */
public final class DeleteTrackWorker_Factory_Impl implements ChildWorkerFactory {
  public final DeleteTrackWorker_Factory delegateFactory;

  public DeleteTrackWorker_Factory_Impl(DeleteTrackWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters workerParams) {
    // The providers are asked on every create, so each worker gets its dependencies when it is
    // made, passed in the order the constructor takes them.
    return new DeleteTrackWorker(context, workerParams,
        delegateFactory.trackApiProvider.get(), delegateFactory.badgeRepositoryProvider.get(), delegateFactory.trackDaoProvider.get());
  }
}
