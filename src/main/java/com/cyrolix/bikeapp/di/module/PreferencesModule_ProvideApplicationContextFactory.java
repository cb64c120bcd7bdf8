/*
 * Supplies the Application, looked up again on each get, as the app-wide Context; through the raw
 * Provider type it comes back typed as Object.
 */
package com.cyrolix.bikeapp.di.module;

import android.app.Application;

import java.util.Objects;

import javax.inject.Provider;

public final class PreferencesModule_ProvideApplicationContextFactory implements Provider {
  public final Provider<Application> applicationProvider;

  public PreferencesModule_ProvideApplicationContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * The Application itself serves as the app-wide Context.
   */
  @Override
  public Object get() {
    // A null from the application provider throws NullPointerException here instead of being
    // handed on.
    return Objects.requireNonNull(applicationProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
