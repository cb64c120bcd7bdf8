/*
 * Provider that creates a new EmptyAds on every get(); InstanceHolder holds one shared factory.
 */
package com.cyrolix.bikeapp.core.ads;

import javax.inject.Provider;

public final class EmptyAds_Factory implements Provider<EmptyAds> {
  @Override
  public EmptyAds get() {
    return new EmptyAds();
  }

  public static final class InstanceHolder {
    public static final EmptyAds_Factory INSTANCE = new EmptyAds_Factory();
  }
}
