/*
 * Supplies ContactsRepository instances for injection: each get call asks contextProvider for a
 * Context and builds a new repository around it.
 */
package com.cyrolix.bikeapp.cyclenow.friends;

import android.content.Context;

import javax.inject.Provider;

public final class ContactsRepository_Factory implements Provider<ContactsRepository> {
  public final Provider<Context> contextProvider;

  public ContactsRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactsRepository get() {
    return new ContactsRepository(contextProvider.get());
  }
}
