/*
 * Dependency-injection provider that builds a new ReminderRepositoryInterface.EmptyRepository on
 * each get() call, with InstanceHolder keeping one shared factory object.
 */
package com.cyrolix.bikeapp.core;

import javax.inject.Provider;

public final class ReminderRepositoryInterface_EmptyRepository_Factory implements Provider<ReminderRepositoryInterface.EmptyRepository> {
  @Override
  public ReminderRepositoryInterface.EmptyRepository get() {
    return new ReminderRepositoryInterface.EmptyRepository();
  }

  public static final class InstanceHolder {
    public static final ReminderRepositoryInterface_EmptyRepository_Factory INSTANCE = new ReminderRepositoryInterface_EmptyRepository_Factory();
  }
}
