/*
 * Returns a new AppModuleNavigator each time get is called, but first fails with
 * NullPointerException if the factory was built with a null AppModule.
 */
package com.cyrolix.bikeapp.di.module;

import java.util.Objects;

import javax.inject.Provider;

public final class AppModule_ProviderModuleNavigatorFactory implements Provider {
  public final AppModule module;

  public AppModule_ProviderModuleNavigatorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    AppModule module = this.module;
    Objects.requireNonNull(module);
    return new AppModuleNavigator(module);
  }
}
