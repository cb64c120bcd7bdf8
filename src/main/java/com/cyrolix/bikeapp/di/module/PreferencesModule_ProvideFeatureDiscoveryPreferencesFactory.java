/*
 * Builds new FeatureDiscoveryPreferences each time get is called, from the Context its provider
 * returns then. Nothing is cached here, so any scoping comes from whoever wires this factory.
 */
package com.cyrolix.bikeapp.di.module;

import android.content.Context;

import com.cyrolix.bikeapp.preferences.FeatureDiscoveryPreferences;

import javax.inject.Provider;

public final class PreferencesModule_ProvideFeatureDiscoveryPreferencesFactory implements Provider {
  public final Provider<Context> contextProvider;

  public PreferencesModule_ProvideFeatureDiscoveryPreferencesFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new FeatureDiscoveryPreferences(contextProvider.get());
  }
}
