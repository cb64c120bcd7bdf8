/*
 * Supplies TripRepository instances from providers for TripDao, MetadataDao and the CycleNowApi
 * client, and defers every lookup until get runs.
 */
package com.cyrolix.bikeapp.data.repository;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.data.local.MetadataDao;
import com.cyrolix.bikeapp.data.local.TripDao;

import javax.inject.Provider;

public final class TripRepository_Factory implements Provider {
    public final Provider<TripDao> tripDaoProvider;
    public final Provider<MetadataDao> metadataDaoProvider;
    public final Provider<CycleNowApi> cycleNowApiProvider;

    public TripRepository_Factory(Provider<TripDao> tripDaoProvider, Provider<MetadataDao> metadataDaoProvider, Provider<CycleNowApi> cycleNowApiProvider) {
        this.tripDaoProvider = tripDaoProvider;
        this.metadataDaoProvider = metadataDaoProvider;
        this.cycleNowApiProvider = cycleNowApiProvider;
    }

    @Override
    public TripRepository get() {
        // Here the two DAOs come first and the API client last; this order must follow
        // TripRepository's constructor, and each call yields a new instance.
        return new TripRepository(this.tripDaoProvider.get(), this.metadataDaoProvider.get(), this.cycleNowApiProvider.get());
    }
}
