/*
 * Provider that builds a FeedbackViewModel from an Application and a CycleNowWork, resolving both
 * only when get is called.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.feedback;

import android.app.Application;

import com.cyrolix.bikeapp.cyclenow.CycleNowWork;

import javax.inject.Provider;

public final class FeedbackViewModel_Factory implements Provider {
  public final Provider<Application> applicationProvider;

  public final Provider<CycleNowWork> cycleNowWorkProvider;

  public FeedbackViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CycleNowWork> cycleNowWorkProvider) {
    this.applicationProvider = applicationProvider;
    this.cycleNowWorkProvider = cycleNowWorkProvider;
  }

  @Override
  public Object get() {
    // Returns a new instance on every call.
    return new FeedbackViewModel(applicationProvider.get(), cycleNowWorkProvider.get());
  }
}
