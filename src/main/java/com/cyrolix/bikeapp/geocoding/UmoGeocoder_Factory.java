/*
 * Builds a new UmoGeocoder on every get, taking the geocoding service and the locale provider from
 * their providers at that moment; the factory keeps no instance of its own.
 */
package com.cyrolix.bikeapp.geocoding;

import com.cyrolix.bikeapp.api.ApiLocaleProvider;

import javax.inject.Provider;

public final class UmoGeocoder_Factory implements Provider<UmoGeocoder> {
  public final Provider<UmoGeocoderService> serviceProvider;

  public final Provider<ApiLocaleProvider> apiLocaleProvider;

  public UmoGeocoder_Factory(Provider<UmoGeocoderService> serviceProvider,
      Provider<ApiLocaleProvider> apiLocaleProvider) {
    this.serviceProvider = serviceProvider;
    this.apiLocaleProvider = apiLocaleProvider;
  }

  @Override
  public UmoGeocoder get() {
    return new UmoGeocoder(serviceProvider.get(), apiLocaleProvider.get());
  }
}
