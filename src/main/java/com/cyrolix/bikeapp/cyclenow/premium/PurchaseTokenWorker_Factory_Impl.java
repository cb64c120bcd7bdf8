/*
 * Creates PurchaseTokenWorker instances on request: create takes the Context and WorkerParameters
 * from its caller, fetches the engine, API and auth dependencies from the delegate factory's
 * providers, and passes all five to the worker's constructor.
 */
package com.cyrolix.bikeapp.cyclenow.premium;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.di.module.workers.ChildWorkerFactory;
import com.cyrolix.bikeapp.ui.user.subscription.HeroUpdateEngine;

public final class PurchaseTokenWorker_Factory_Impl implements ChildWorkerFactory {
  public final PurchaseTokenWorker_Factory delegateFactory;

  public PurchaseTokenWorker_Factory_Impl(PurchaseTokenWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters workerParams) {
    // The providers are asked on each create call, not once, so every worker gets whatever they
    // return at that moment.
    HeroUpdateEngine engine = delegateFactory.heroUpdateEngineProvider.get();
    CycleNowApi api = delegateFactory.cycleNowApiProvider.get();
    AuthProvider provider = delegateFactory.authProvider.get();
    return new PurchaseTokenWorker(context, workerParams, engine, api, provider);
  }
}
