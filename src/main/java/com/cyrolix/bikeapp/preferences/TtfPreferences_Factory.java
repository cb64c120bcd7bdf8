/*
 * Provider that builds a new TtfPreferences from a fresh Context on each get().
 */
package com.cyrolix.bikeapp.preferences;

import android.content.Context;

import javax.inject.Provider;

public final class TtfPreferences_Factory implements Provider<TtfPreferences> {
  public final Provider<Context> contextProvider;

  public TtfPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TtfPreferences get() {
    return new TtfPreferences(contextProvider.get());
  }
}
