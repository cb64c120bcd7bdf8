/*
 * Provides a new SimilarRidesViewModel on each get() call, passing the stats repository first and
 * the record repository second, each taken from its provider at call time rather than cached in
 * the factory.
 */
package com.cyrolix.bikeapp.ui.history;

import com.cyrolix.bikeapp.dbtasks.RecordRepository;
import com.cyrolix.bikeapp.dbtasks.RecordsStatsRepository;

import javax.inject.Provider;

public final class SimilarRidesViewModel_Factory implements Provider {
  public final Provider<RecordsStatsRepository> recordsStatsRepositoryProvider;

  public final Provider<RecordRepository> recordRepositoryProvider;

  public SimilarRidesViewModel_Factory(
      Provider<RecordsStatsRepository> recordsStatsRepositoryProvider,
      Provider<RecordRepository> recordRepositoryProvider) {
    this.recordsStatsRepositoryProvider = recordsStatsRepositoryProvider;
    this.recordRepositoryProvider = recordRepositoryProvider;
  }

  @Override
  public Object get() {
    return new SimilarRidesViewModel(recordsStatsRepositoryProvider.get(), recordRepositoryProvider.get());
  }
}
