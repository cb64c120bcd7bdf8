/*
 * Builds a RideDetailsDataViewModel on request by pulling one value from each of five injected
 * providers and passing them to its constructor. The providers are stored at construction but not
 * called until get(). Each get() call therefore builds a fresh view model from whatever each
 * provider returns at that moment.
 */
package com.cyrolix.bikeapp.ui.history.details;

import com.cyrolix.bikeapp.data.local.TrackFunFactPreferences;
import com.cyrolix.bikeapp.dbtasks.GPXExporter;
import com.cyrolix.bikeapp.dbtasks.RecordRepository;
import com.cyrolix.bikeapp.dbtasks.RecordsStatsRepository;
import com.cyrolix.bikeapp.preferences.UiPreferences;

import javax.inject.Provider;

/**
 * Implements the raw Provider type, so get() returns Object and the caller must cast it to
 * RideDetailsDataViewModel.
 */
public final class RideDetailsDataViewModel_Factory implements Provider {
	public final Provider<TrackFunFactPreferences> funFactPreferencesProvider;
	public final Provider<GPXExporter> gpxExporterProvider;
	public final Provider<RecordRepository> recordRepositoryProvider;
	public final Provider<RecordsStatsRepository> recordsStatsRepositoryProvider;
	public final Provider<UiPreferences> uiPreferencesProvider;

	/**
	 * Parameters come in the same order that get() passes values to the view model's constructor,
	 * which differs from the order the fields are declared in. Callers must supply providers in
	 * this parameter order.
	 */
	public RideDetailsDataViewModel_Factory(Provider<RecordRepository> recordRepositoryProvider, Provider<RecordsStatsRepository> recordsStatsRepositoryProvider, Provider<TrackFunFactPreferences> funFactPreferencesProvider, Provider<UiPreferences> uiPreferencesProvider, Provider<GPXExporter> gpxExporterProvider) {
		this.recordRepositoryProvider = recordRepositoryProvider;
		this.recordsStatsRepositoryProvider = recordsStatsRepositoryProvider;
		this.funFactPreferencesProvider = funFactPreferencesProvider;
		this.uiPreferencesProvider = uiPreferencesProvider;
		this.gpxExporterProvider = gpxExporterProvider;
	}

	@Override
	public final Object get() {
		// Each provider is asked exactly once per get() call, in the order the view model's
		// constructor takes the values.
		RecordRepository recordRepositoryValue = this.recordRepositoryProvider.get();
		RecordsStatsRepository recordsStatsRepositoryValue = this.recordsStatsRepositoryProvider.get();
		TrackFunFactPreferences funFactPreferencesValue = this.funFactPreferencesProvider.get();
		UiPreferences uiPreferencesValue = this.uiPreferencesProvider.get();
		GPXExporter gPXExporterValue = this.gpxExporterProvider.get();
		return new RideDetailsDataViewModel(recordRepositoryValue, recordsStatsRepositoryValue, funFactPreferencesValue, uiPreferencesValue, gPXExporterValue);
	}
}
