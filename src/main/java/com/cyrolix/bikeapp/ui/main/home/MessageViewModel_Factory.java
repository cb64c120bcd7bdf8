/*
 * Creates a new MessageViewModel on each get() call from a message repository and a CycleNowWork
 * instance supplied by the two injected providers.
 */
package com.cyrolix.bikeapp.ui.main.home;

import com.cyrolix.bikeapp.cyclenow.CycleNowWork;
import com.cyrolix.bikeapp.dbtasks.MessageRepository;

import javax.inject.Provider;

public final class MessageViewModel_Factory implements Provider {
  public final Provider<MessageRepository> messageRepositoryProvider;

  public final Provider<CycleNowWork> cycleNowWorkProvider;

  public MessageViewModel_Factory(Provider<MessageRepository> messageRepositoryProvider,
      Provider<CycleNowWork> cycleNowWorkProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.cycleNowWorkProvider = cycleNowWorkProvider;
  }

  @Override
  public Object get() {
    // Both providers are queried per call; the raw Provider type makes the result an Object that
    // callers cast.
    return new MessageViewModel(messageRepositoryProvider.get(), cycleNowWorkProvider.get());
  }
}
