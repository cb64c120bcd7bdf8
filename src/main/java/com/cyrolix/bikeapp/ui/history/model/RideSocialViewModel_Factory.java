/*
 * Supplies RideSocialViewModel instances by pulling a TrackApi and a SpamReportRepository from its
 * two stored providers on every get() call.
 */
package com.cyrolix.bikeapp.ui.history.model;

import com.cyrolix.bikeapp.cyclenow.SpamReportRepository;
import com.cyrolix.bikeapp.data.remote.TrackApi;

import javax.inject.Provider;

public final class RideSocialViewModel_Factory implements Provider {
    public final Provider<TrackApi> trackApiProvider;
    public final Provider<SpamReportRepository> spamReportRepositoryProvider;

    public RideSocialViewModel_Factory(Provider<TrackApi> trackApiProvider, Provider<SpamReportRepository> spamReportRepositoryProvider) {
        this.trackApiProvider = trackApiProvider;
        this.spamReportRepositoryProvider = spamReportRepositoryProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // A new view model is built each time, and nothing is cached in this factory.
        return new RideSocialViewModel(this.trackApiProvider.get(), this.spamReportRepositoryProvider.get());
    }
}
