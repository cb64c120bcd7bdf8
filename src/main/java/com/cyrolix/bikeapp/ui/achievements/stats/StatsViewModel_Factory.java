/*
 * Supplies StatsViewModel instances as a javax.inject Provider, building a new one on every get()
 * from whatever repository the held provider returns at that moment.
 */
package com.cyrolix.bikeapp.ui.achievements.stats;

import com.cyrolix.bikeapp.dbtasks.RecordsStatsRepository;

import javax.inject.Provider;

public final class StatsViewModel_Factory implements Provider {
    public final Provider<RecordsStatsRepository> recordsStatsRepositoryProvider;

    public StatsViewModel_Factory(Provider<RecordsStatsRepository> provider) {
        this.recordsStatsRepositoryProvider = provider;
    }

    @Override
    public Object get() {
        return new StatsViewModel(this.recordsStatsRepositoryProvider.get());
    }
}
