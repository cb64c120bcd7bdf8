/*
 * Provider that builds a new ZonesChecker on each get() from the resolved RoutingApi and
 * LocationPreferences. Neither dependency is resolved until get() is called.
 */
package com.cyrolix.bikeapp.routing;

import com.cyrolix.bikeapp.api.RoutingApi;
import com.cyrolix.bikeapp.preferences.LocationPreferences;

import javax.inject.Provider;

public final class ZonesChecker_Factory implements Provider<ZonesChecker> {
  public final Provider<RoutingApi> routingApiProvider;

  public final Provider<LocationPreferences> locationPreferencesProvider;

  public ZonesChecker_Factory(Provider<RoutingApi> routingApiProvider,
      Provider<LocationPreferences> locationPreferencesProvider) {
    this.routingApiProvider = routingApiProvider;
    this.locationPreferencesProvider = locationPreferencesProvider;
  }

  @Override
  public ZonesChecker get() {
    return new ZonesChecker(routingApiProvider.get(), locationPreferencesProvider.get());
  }
}
