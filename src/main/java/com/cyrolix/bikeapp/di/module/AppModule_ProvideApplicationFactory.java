/*
 * One Provider with two modes, fixed by which constructor ran. Given an AppModule, it returns that
 * module's Application. Given a provider of the Application, it returns the app's default
 * SharedPreferences.
 */
package com.cyrolix.bikeapp.di.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

import javax.inject.Provider;

public final class AppModule_ProvideApplicationFactory implements Provider {
  // 0 provides the Application, 1 the app's default SharedPreferences
  public final int classId;

  /**
   * An AppModule in mode 0 and a Provider in mode 1; get casts it back to match.
   */
  public final Object module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    classId = 0;
    this.module = module;
  }

  public AppModule_ProvideApplicationFactory(Provider module) {
    classId = 1;
    this.module = module;
  }

  @Override
  public Object get() {
    switch (classId) {
      case 0: {
        Application app = ((AppModule) module).app;
        // Fails fast with NullPointerException if the module was built with a null Application.
        return Objects.requireNonNull(app, "Cannot return null from a non-@Nullable @Provides method");
      }
      default: {
        Context context = (Application) ((Provider) module).get();
        // The file name is the package name plus "_preferences", opened in private mode (0). This
        // is the same file that PreferenceManager's default preferences use.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        return Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
      }
    }
  }
}
