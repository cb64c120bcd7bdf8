/*
 * Provider that builds a new TrackFunFactPreferences on every get call, from the Context its
 * injected context provider returns at that moment.
 */
package com.cyrolix.bikeapp.data.local;

import android.content.Context;

import javax.inject.Provider;

public final class TrackFunFactPreferences_Factory implements Provider {
   public final Provider<Context> contextProvider;

   public TrackFunFactPreferences_Factory(Provider<Context> contextProvider) {
      super();
      this.contextProvider = contextProvider;
   }

   public Object get() {
      Context context = this.contextProvider.get();
      return new TrackFunFactPreferences(context);
   }
}
