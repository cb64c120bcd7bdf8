/*
 * Creates UploadAvatarWorker instances: create takes the Context and WorkerParameters from its
 * caller, fetches the API, auth and preference dependencies from the delegate's providers, and
 * passes them in constructor order.
 */
package com.cyrolix.bikeapp.cyclenow.profile;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.di.module.workers.ChildWorkerFactory;
import com.cyrolix.bikeapp.preferences.UserPreferences;

public final class UploadAvatarWorker_Factory_Impl implements ChildWorkerFactory {
  public final UploadAvatarWorker_Factory delegateFactory;

  public UploadAvatarWorker_Factory_Impl(UploadAvatarWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters workerParams) {
    // Each create call asks every provider again; the order of these calls has no effect on the
    // resulting worker.
    CycleNowApi api = delegateFactory.cycleNowApiProvider.get();
    AuthProvider provider = delegateFactory.authProvider.get();
    UserPreferences preferences = delegateFactory.userPreferencesProvider.get();
    return new UploadAvatarWorker(context, workerParams, api, provider, preferences);
  }
}
