/*
 * Builds new LoginReminderPreferences each time get is called, from the Context its provider
 * returns then. There is no caching here, so repeated calls yield separate objects.
 */
package com.cyrolix.bikeapp.di.module;

import android.content.Context;

import com.cyrolix.bikeapp.preferences.LoginReminderPreferences;

import javax.inject.Provider;

public final class PreferencesModule_ProvideLoginReminderPreferencesFactory implements Provider {
  public final Provider<Context> contextProvider;

  public PreferencesModule_ProvideLoginReminderPreferencesFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new LoginReminderPreferences(contextProvider.get());
  }
}
