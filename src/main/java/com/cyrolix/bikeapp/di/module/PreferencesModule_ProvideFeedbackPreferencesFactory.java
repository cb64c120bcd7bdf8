/*
 * Wraps the SharedPreferences from its provider in a new FeedbackPreferences each time get is
 * called. Every instance therefore reads and writes whatever store that provider supplies.
 */
package com.cyrolix.bikeapp.di.module;

import android.content.SharedPreferences;

import com.cyrolix.bikeapp.preferences.FeedbackPreferences;

import javax.inject.Provider;

public final class PreferencesModule_ProvideFeedbackPreferencesFactory implements Provider {
  public final Provider<SharedPreferences> preferencesProvider;

  public PreferencesModule_ProvideFeedbackPreferencesFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    return new FeedbackPreferences(preferencesProvider.get());
  }
}
