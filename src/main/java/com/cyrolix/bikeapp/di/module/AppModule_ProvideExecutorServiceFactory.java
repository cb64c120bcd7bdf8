/*
 * The constructor picks the mode. An AppModule yields the shared cached executor, while a Context
 * provider yields a fresh UxPreferences on each get.
 */
package com.cyrolix.bikeapp.di.module;

import android.content.Context;

import com.cyrolix.bikeapp.preferences.UxPreferences;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class AppModule_ProvideExecutorServiceFactory implements Provider {
  // 0 provides the shared executor, 1 the UxPreferences
  public final int classId;

  public final Object module;

  public AppModule_ProvideExecutorServiceFactory(AppModule module) {
    classId = 0;
    this.module = module;
  }

  public AppModule_ProvideExecutorServiceFactory(Provider module) {
    classId = 1;
    this.module = module;
  }

  @Override
  public Object get() {
    switch (classId) {
      case 0: {
        // The module is only checked for null; the pool comes from AppModule.ExecutorHolder, so
        // every instance returns one shared executor.
        Objects.requireNonNull((AppModule) module);
        ExecutorService service = AppModule.ExecutorHolder.INSTANCE;
        return Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
      }
      default: {
        // The provider must supply a Context, otherwise the cast throws ClassCastException.
        Context context = (Context) ((Provider) module).get();
        return new UxPreferences(context);
      }
    }
  }
}
