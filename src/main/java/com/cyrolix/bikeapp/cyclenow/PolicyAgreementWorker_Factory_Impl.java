/*
 * Implements ChildWorkerFactory for PolicyAgreementWorker. Each create call resolves the API, auth
 * and preferences from the delegate's providers at that moment and combines them with the context
 * and parameters passed in.
 */
package com.cyrolix.bikeapp.cyclenow;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.di.module.workers.ChildWorkerFactory;
import com.cyrolix.bikeapp.preferences.UserPreferences;

public final class PolicyAgreementWorker_Factory_Impl implements ChildWorkerFactory {
  public final PolicyAgreementWorker_Factory delegateFactory;

  public PolicyAgreementWorker_Factory_Impl(PolicyAgreementWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListenableWorker create(Context appContext, WorkerParameters params) {
    // Dependencies are fetched for each worker created, so each run gets whatever the providers
    // return at creation time.
    CycleNowApi api = delegateFactory.cycleNowApiProvider.get();
    AuthProvider provider = delegateFactory.authProvider.get();
    UserPreferences preferences = delegateFactory.userPreferencesProvider.get();
    return new PolicyAgreementWorker(appContext, params, api, provider, preferences);
  }
}
