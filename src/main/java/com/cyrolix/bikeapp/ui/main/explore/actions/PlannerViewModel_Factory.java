/*
 * Builds a PlannerViewModel from seven injected providers. Every call to get fetches each
 * dependency at that moment, in constructor order, so the view model receives whatever instance
 * each provider returns then.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions;

import com.cyrolix.bikeapp.core.ads.Ads;
import com.cyrolix.bikeapp.core.sponsors.Sponsors;
import com.cyrolix.bikeapp.cyclenow.profile.VehicleRepository;
import com.cyrolix.bikeapp.dbtasks.PlaceRepository;
import com.cyrolix.bikeapp.preferences.RidePreferences;
import com.cyrolix.bikeapp.preferences.UserPreferences;
import com.cyrolix.bikeapp.routing.ZonesChecker;

import javax.inject.Provider;

/**
 * Implements the raw Provider type, so get returns Object and callers must cast the result to
 * PlannerViewModel.
 */
public final class PlannerViewModel_Factory implements Provider {
  public final Provider<PlaceRepository> placeRepositoryProvider;

  public final Provider<ZonesChecker> zonesCheckerProvider;

  public final Provider<RidePreferences> ridePreferencesProvider;

  public final Provider<VehicleRepository> vehicleRepositoryProvider;

  public final Provider<UserPreferences> userPreferencesProvider;

  public final Provider<Sponsors> sponsorsProvider;

  public final Provider<Ads> adsProvider;

  public PlannerViewModel_Factory(Provider<PlaceRepository> placeRepositoryProvider,
      Provider<ZonesChecker> zonesCheckerProvider,
      Provider<RidePreferences> ridePreferencesProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Sponsors> sponsorsProvider,
      Provider<Ads> adsProvider) {
    this.placeRepositoryProvider = placeRepositoryProvider;
    this.zonesCheckerProvider = zonesCheckerProvider;
    this.ridePreferencesProvider = ridePreferencesProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.sponsorsProvider = sponsorsProvider;
    this.adsProvider = adsProvider;
  }

  @Override
  public Object get() {
    // Each call creates a new view model; any reuse has to come from whoever stores the result,
    // such as a ViewModelProvider's store.
    return new PlannerViewModel(placeRepositoryProvider.get(), zonesCheckerProvider.get(), ridePreferencesProvider.get(), vehicleRepositoryProvider.get(), userPreferencesProvider.get(), sponsorsProvider.get(), adsProvider.get());
  }
}
