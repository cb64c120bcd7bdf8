/*
 * Dagger-style provider that builds a new DatabasePopulator on each get(). It resolves the Context
 * right away but wraps the database provider in DoubleCheck.lazy, so the AppDatabase is first
 * requested when the populator asks for it.
 */
package com.cyrolix.bikeapp.persistence.prepopulate;

import android.content.Context;

import com.cyrolix.bikeapp.persistence.AppDatabase;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DatabasePopulator_Factory implements Provider<DatabasePopulator> {
  public final Provider<Context> contextProvider;

  public final Provider<AppDatabase> appDatabaseProvider;

  public DatabasePopulator_Factory(Provider<Context> contextProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    this.contextProvider = contextProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public DatabasePopulator get() {
    // DoubleCheck.lazy calls appDatabaseProvider at most once, on the first Lazy.get(), then
    // returns that same instance on every later call.
    return new DatabasePopulator(contextProvider.get(), DoubleCheck.lazy(appDatabaseProvider));
  }
}
