/*
 * Adapts the holder factory to ChildWorkerFactory. Each create call pulls a UserRepository from
 * the delegate's provider and builds a new MergeUserWorker with the given context and parameters.
 */
package com.cyrolix.bikeapp.cyclenow;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.cyrolix.bikeapp.di.module.workers.ChildWorkerFactory;

public final class MergeUserWorker_Factory_Impl implements ChildWorkerFactory {
  public final MergeUserWorker_Factory delegateFactory;

  public MergeUserWorker_Factory_Impl(MergeUserWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters params) {
    UserRepository repository = delegateFactory.userRepositoryProvider.get();
    return new MergeUserWorker(context, params, repository);
  }
}
