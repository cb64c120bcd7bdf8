/*
 * Builds a new HintPreferences each time get is called, from a SharedPreferences and a Context.
 * Both are asked from their providers at that moment, and nothing is kept between calls.
 */
package com.cyrolix.bikeapp.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrolix.bikeapp.preferences.HintPreferences;

import javax.inject.Provider;

public final class PreferencesModule_ProvideHintPreferencesFactory implements Provider {
  public final Provider<SharedPreferences> preferencesProvider;

  public final Provider<Context> contextProvider;

  public PreferencesModule_ProvideHintPreferencesFactory(
      Provider<SharedPreferences> preferencesProvider, Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // Java evaluates arguments left to right, so the preferences provider is asked before the
    // context provider, matching the constructor's parameter order.
    return new HintPreferences(preferencesProvider.get(), contextProvider.get());
  }
}
