/*
 * Hands out a new PromotionManager on each get; since it has no fields, one instance is shared
 * through InstanceHolder.
 */
package com.cyrolix.bikeapp.manager.promotion;

import javax.inject.Provider;

public final class PromotionManager_Factory implements Provider<PromotionManager> {
  @Override
  public PromotionManager get() {
    return new PromotionManager();
  }

  public static final class InstanceHolder {
    public static final PromotionManager_Factory INSTANCE = new PromotionManager_Factory();
  }
}
