/*
 * Creates UploadProfileWorker instances: create takes the caller's Context and WorkerParameters,
 * fetches the API, preferences, auth and locale dependencies from the delegate's providers, and
 * passes all six values to the worker.
 */
package com.cyrolix.bikeapp.cyclenow.profile;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.cyrolix.bikeapp.api.ApiLocaleProvider;
import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.di.module.workers.ChildWorkerFactory;
import com.cyrolix.bikeapp.preferences.UserPreferences;

public final class UploadProfileWorker_Factory_Impl implements ChildWorkerFactory {
  public final UploadProfileWorker_Factory delegateFactory;

  public UploadProfileWorker_Factory_Impl(UploadProfileWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters workerParams) {
    // Dependencies are resolved on each create call; the argument order below must match
    // UploadProfileWorker's constructor, with preferences before the auth provider.
    CycleNowApi api = delegateFactory.cycleNowApiProvider.get();
    UserPreferences preferences = delegateFactory.userPreferencesProvider.get();
    AuthProvider provider = delegateFactory.authProvider.get();
    ApiLocaleProvider localeProvider = delegateFactory.apiLocaleProvider.get();
    return new UploadProfileWorker(context, workerParams, api, preferences, provider, localeProvider);
  }
}
