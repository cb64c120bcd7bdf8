/*
 * Supplies LayersRepository instances from providers for the CycleNowApi client, the MapLayerDao
 * and a GeoJsonRepository, and resolves them only when get is called.
 */
package com.cyrolix.bikeapp.data.repository;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.data.local.MapLayerDao;
import com.cyrolix.bikeapp.dbtasks.GeoJsonRepository;

import javax.inject.Provider;

public final class LayersRepository_Factory implements Provider {
    public final Provider<CycleNowApi> cycleNowApiProvider;
    public final Provider<MapLayerDao> mapLayerDaoProvider;
    public final Provider<GeoJsonRepository> geoJsonRepositoryProvider;

    public LayersRepository_Factory(Provider<CycleNowApi> cycleNowApiProvider, Provider<MapLayerDao> mapLayerDaoProvider, Provider<GeoJsonRepository> geoJsonRepositoryProvider) {
        this.cycleNowApiProvider = cycleNowApiProvider;
        this.mapLayerDaoProvider = mapLayerDaoProvider;
        this.geoJsonRepositoryProvider = geoJsonRepositoryProvider;
    }

    @Override
    public LayersRepository get() {
        // Every call asks all three providers again and constructs a new repository, so the
        // factory itself caches nothing between calls.
        return new LayersRepository(this.cycleNowApiProvider.get(), this.mapLayerDaoProvider.get(), this.geoJsonRepositoryProvider.get());
    }
}
