/*
 * Constructs MapLayerViewModel instances from five providers: the layers repository, the routing
 * API, ride and UI preferences, and the zones checker. The providers sit in final fields and are
 * only called in get(). Each view model therefore receives whatever the providers return at the
 * moment it is requested.
 */
package com.cyrolix.bikeapp.ui.main;

import com.cyrolix.bikeapp.api.RoutingApi;
import com.cyrolix.bikeapp.data.repository.LayersRepository;
import com.cyrolix.bikeapp.preferences.RidePreferences;
import com.cyrolix.bikeapp.preferences.UiPreferences;
import com.cyrolix.bikeapp.routing.ZonesChecker;

import javax.inject.Provider;

public final class MapLayerViewModel_Factory implements Provider {
    public final Provider<LayersRepository> layersRepositoryProvider;
    public final Provider<RoutingApi> routingApiProvider;
    public final Provider<RidePreferences> ridePreferencesProvider;
    public final Provider<ZonesChecker> zonesCheckerProvider;
    public final Provider<UiPreferences> uiPreferencesProvider;

    public MapLayerViewModel_Factory(Provider<LayersRepository> layersRepositoryProvider, Provider<RoutingApi> routingApiProvider, Provider<RidePreferences> ridePreferencesProvider, Provider<ZonesChecker> zonesCheckerProvider, Provider<UiPreferences> uiPreferencesProvider) {
        this.layersRepositoryProvider = layersRepositoryProvider;
        this.routingApiProvider = routingApiProvider;
        this.ridePreferencesProvider = ridePreferencesProvider;
        this.zonesCheckerProvider = zonesCheckerProvider;
        this.uiPreferencesProvider = uiPreferencesProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Builds a new view model on each call, querying each of the five providers once, in the
        // order layers, routing, ride preferences, zones checker, UI preferences.
        return new MapLayerViewModel(this.layersRepositoryProvider.get(), this.routingApiProvider.get(), this.ridePreferencesProvider.get(), this.zonesCheckerProvider.get(), this.uiPreferencesProvider.get());
    }
}
