/*
 * Builds a new AddLocaleInterceptor on each get with the ApiLocaleProvider its provider returns at
 * that call; the factory itself caches nothing.
 */
package com.cyrolix.bikeapp.network;

import com.cyrolix.bikeapp.api.ApiLocaleProvider;

import javax.inject.Provider;

public final class AddLocaleInterceptor_Factory implements Provider<AddLocaleInterceptor> {
  public final Provider<ApiLocaleProvider> apiLocaleProvider;

  public AddLocaleInterceptor_Factory(Provider<ApiLocaleProvider> apiLocaleProvider) {
    this.apiLocaleProvider = apiLocaleProvider;
  }

  @Override
  public AddLocaleInterceptor get() {
    return new AddLocaleInterceptor(apiLocaleProvider.get());
  }
}
