/*
 * Returns a new MessagesViewModel on each get() call, built from a message repository taken from
 * the injected provider.
 */
package com.cyrolix.bikeapp.ui.main.home;

import com.cyrolix.bikeapp.dbtasks.MessageRepository;

import javax.inject.Provider;

public final class MessagesViewModel_Factory implements Provider {
  public final Provider<MessageRepository> messageRepositoryProvider;

  public MessagesViewModel_Factory(Provider<MessageRepository> messageRepositoryProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public Object get() {
    // The result is typed Object because Provider is used raw.
    return new MessagesViewModel(messageRepositoryProvider.get());
  }
}
