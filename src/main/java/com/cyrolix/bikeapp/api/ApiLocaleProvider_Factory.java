/*
 * Builds a new ApiLocaleProvider on each get(), asking the Context provider only at that moment,
 * so nothing is created before it is needed.
 */
package com.cyrolix.bikeapp.api;

import android.content.Context;

import javax.inject.Provider;

public final class ApiLocaleProvider_Factory implements Provider<ApiLocaleProvider> {
  public final Provider<Context> contextProvider;

  public ApiLocaleProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiLocaleProvider get() {
    return new ApiLocaleProvider(contextProvider.get());
  }
}
