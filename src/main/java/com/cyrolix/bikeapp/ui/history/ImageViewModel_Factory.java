/*
 * Supplies ImageViewModel instances on demand: every get() builds a new one from the Application,
 * CycleNowApi and AuthProvider values taken from the three providers, in that constructor order.
 * The providers are stored at construction and are read only inside get().
 */
package com.cyrolix.bikeapp.ui.history;

import android.app.Application;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;

import javax.inject.Provider;

public final class ImageViewModel_Factory implements Provider {
  public final Provider<Application> applicationProvider;

  public final Provider<CycleNowApi> cycleNowApiProvider;

  public final Provider<AuthProvider> authProvider;

  public ImageViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CycleNowApi> cycleNowApiProvider, Provider<AuthProvider> authProvider) {
    this.applicationProvider = applicationProvider;
    this.cycleNowApiProvider = cycleNowApiProvider;
    this.authProvider = authProvider;
  }

  @Override
  public Object get() {
    return new ImageViewModel(applicationProvider.get(), cycleNowApiProvider.get(), authProvider.get());
  }
}
