/*
 * Builds ContactUsWorker instances for the worker factory setup, taking the API from the delegate
 * factory's provider.
 */
package com.cyrolix.bikeapp.cyclenow.communication;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.di.module.workers.ChildWorkerFactory;

public final class ContactUsWorker_Factory_Impl implements ChildWorkerFactory {
  public final ContactUsWorker_Factory delegateFactory;

  public ContactUsWorker_Factory_Impl(ContactUsWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListenableWorker create(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    // The API is fetched from the provider on every create call, so each worker gets whatever
    // instance the provider's binding supplies at that moment.
    CycleNowApi api = delegateFactory.cycleNowApiProvider.get();
    return new ContactUsWorker(context, workerParams, api);
  }
}
