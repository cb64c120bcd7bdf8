/*
 * Builds a new GPXExporter each time get is called, giving it the Context that contextProvider
 * returns at that moment.
 */
package com.cyrolix.bikeapp.dbtasks;

import android.content.Context;

import javax.inject.Provider;

public final class GPXExporter_Factory implements Provider {
  public final Provider<Context> contextProvider;

  public GPXExporter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new GPXExporter(contextProvider.get());
  }
}
