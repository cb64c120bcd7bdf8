/*
 * One Provider with two modes, chosen by constructor. Given an AppModule, it returns the
 * process-wide cached executor. Given a Context provider, it builds new StreakPreferences on every
 * call.
 */
package com.cyrolix.bikeapp.di.module;

import android.content.Context;

import com.cyrolix.bikeapp.data.local.games.StreakPreferences;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class AppModule_ProvideExecutorFactory implements Provider {
  // 0 provides the shared executor, 1 the StreakPreferences
  public final int classId;

  public final Object module;

  public AppModule_ProvideExecutorFactory(AppModule module) {
    classId = 0;
    this.module = module;
  }

  public AppModule_ProvideExecutorFactory(Provider module) {
    classId = 1;
    this.module = module;
  }

  @Override
  public Object get() {
    switch (classId) {
      case 0: {
        // The module is only checked for null; the executor comes from the static holder, so every
        // call returns the same pool.
        Objects.requireNonNull((AppModule) module);
        ExecutorService service = AppModule.ExecutorHolder.INSTANCE;
        return Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
      }
      default: {
        // The provider must yield a Context, or the cast throws ClassCastException.
        Context context = (Context) ((Provider) module).get();
        return new StreakPreferences(context);
      }
    }
  }
}
