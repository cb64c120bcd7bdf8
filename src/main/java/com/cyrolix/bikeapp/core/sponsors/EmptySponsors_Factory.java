/*
 * Provider returning a new EmptySponsors each time get() is called; InstanceHolder.INSTANCE is the
 * one shared factory object.
 */
package com.cyrolix.bikeapp.core.sponsors;

import javax.inject.Provider;

public final class EmptySponsors_Factory implements Provider<EmptySponsors> {
  @Override
  public EmptySponsors get() {
    return new EmptySponsors();
  }

  public static final class InstanceHolder {
    public static final EmptySponsors_Factory INSTANCE = new EmptySponsors_Factory();
  }
}
