/*
 * The constructor picks the mode. An AppModule yields its Application's Resources, while a
 * SharedPreferences provider yields a new VersionPreferences around that store on each get.
 */
package com.cyrolix.bikeapp.di.module;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.cyrolix.bikeapp.preferences.VersionPreferences;

import java.util.Objects;

import javax.inject.Provider;

public final class AppModule_ProvideResourcesFactory implements Provider {
  // 0 provides the app's Resources, 1 the VersionPreferences
  public final int classId;

  public final Object module;

  public AppModule_ProvideResourcesFactory(AppModule module) {
    classId = 0;
    this.module = module;
  }

  public AppModule_ProvideResourcesFactory(Provider module) {
    classId = 1;
    this.module = module;
  }

  @Override
  public Object get() {
    switch (classId) {
      case 0: {
        // The app is read at call time, so a null app throws NullPointerException here rather than
        // at construction.
        Resources resources = ((AppModule) module).app.getResources();
        return Objects.requireNonNull(resources, "Cannot return null from a non-@Nullable @Provides method");
      }
      default: {
        // The provider must yield SharedPreferences; anything else throws ClassCastException.
        SharedPreferences preferences = (SharedPreferences) ((Provider) module).get();
        return new VersionPreferences(preferences);
      }
    }
  }
}
