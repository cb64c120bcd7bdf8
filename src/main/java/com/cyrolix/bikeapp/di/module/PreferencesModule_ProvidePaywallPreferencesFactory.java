/*
 * Builds new PaywallPreferences each time get is called, from the Context that contextProvider
 * returns then. Repeated calls give separate objects, since nothing is cached here.
 */
package com.cyrolix.bikeapp.di.module;

import android.content.Context;

import com.cyrolix.bikeapp.preferences.PaywallPreferences;

import javax.inject.Provider;

public final class PreferencesModule_ProvidePaywallPreferencesFactory implements Provider {
  public final Provider<Context> contextProvider;

  public PreferencesModule_ProvidePaywallPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new PaywallPreferences(contextProvider.get());
  }
}
