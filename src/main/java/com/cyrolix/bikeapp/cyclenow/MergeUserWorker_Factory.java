/*
 * Holds the UserRepository provider that MergeUserWorker_Factory_Impl reads when it creates a
 * MergeUserWorker.
 */
package com.cyrolix.bikeapp.cyclenow;

import javax.inject.Provider;

public final class MergeUserWorker_Factory {
  public final Provider<UserRepository> userRepositoryProvider;

  public MergeUserWorker_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }
}
