/*
 * Builds a new LocationPreferences each time get is called, from a SharedPreferences and a
 * Context. Both come from their providers at that moment, so this factory holds no instance
 * itself.
 */
package com.cyrolix.bikeapp.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrolix.bikeapp.preferences.LocationPreferences;

import javax.inject.Provider;

public final class PreferencesModule_ProvideLocationPreferencesFactory implements Provider {
  public final Provider<SharedPreferences> preferencesProvider;

  public final Provider<Context> contextProvider;

  public PreferencesModule_ProvideLocationPreferencesFactory(
      Provider<SharedPreferences> preferencesProvider, Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // The preferences provider is called first, then the context provider, because Java evaluates
    // arguments left to right; the order must match the constructor's parameters.
    return new LocationPreferences(preferencesProvider.get(), contextProvider.get());
  }
}
