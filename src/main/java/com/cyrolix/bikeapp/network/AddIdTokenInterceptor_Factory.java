/*
 * Builds a new AddIdTokenInterceptor on each get from the Context and AuthProvider that its two
 * providers yield at that call, and keeps no instance of its own.
 */
package com.cyrolix.bikeapp.network;

import android.content.Context;

import com.cyrolix.bikeapp.cyclenow.AuthProvider;

import javax.inject.Provider;

public final class AddIdTokenInterceptor_Factory implements Provider<AddIdTokenInterceptor> {
  public final Provider<Context> contextProvider;

  public final Provider<AuthProvider> authProvider;

  public AddIdTokenInterceptor_Factory(Provider<Context> contextProvider,
      Provider<AuthProvider> authProvider) {
    this.contextProvider = contextProvider;
    this.authProvider = authProvider;
  }

  @Override
  public AddIdTokenInterceptor get() {
    return new AddIdTokenInterceptor(contextProvider.get(), authProvider.get());
  }
}
