/*
 * Creates a new ReportDetailViewModel on each get() call from a report repository and
 * TtfPreferences supplied by the two injected providers.
 */
package com.cyrolix.bikeapp.ui.map;

import com.cyrolix.bikeapp.cyclenow.ReportRepository;
import com.cyrolix.bikeapp.preferences.TtfPreferences;

import javax.inject.Provider;

public final class ReportDetailViewModel_Factory implements Provider {
  public final Provider<ReportRepository> reportRepositoryProvider;

  public final Provider<TtfPreferences> ttfPreferencesProvider;

  public ReportDetailViewModel_Factory(Provider<ReportRepository> reportRepositoryProvider,
      Provider<TtfPreferences> ttfPreferencesProvider) {
    this.reportRepositoryProvider = reportRepositoryProvider;
    this.ttfPreferencesProvider = ttfPreferencesProvider;
  }

  @Override
  public Object get() {
    // Both providers are asked again per call, and the raw Provider type returns the view model as
    // Object for callers to cast.
    return new ReportDetailViewModel(reportRepositoryProvider.get(), ttfPreferencesProvider.get());
  }
}
