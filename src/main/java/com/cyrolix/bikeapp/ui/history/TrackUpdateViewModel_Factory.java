/*
 * Creates a new TrackUpdateViewModel on each get() call, asking the TrackDao and CycleNowWork
 * providers for one value each at that moment rather than when the factory is built.
 */
package com.cyrolix.bikeapp.ui.history;

import com.cyrolix.bikeapp.cyclenow.CycleNowWork;
import com.cyrolix.bikeapp.data.local.TrackDao;

import javax.inject.Provider;

/**
 * Implements the raw Provider type, so get() returns Object and callers must cast the result to
 * TrackUpdateViewModel themselves.
 */
public final class TrackUpdateViewModel_Factory implements Provider {
	public final Provider<TrackDao> trackDaoProvider;
	public final Provider<CycleNowWork> cycleNowWorkProvider;

	public TrackUpdateViewModel_Factory(Provider<TrackDao> trackDaoProvider, Provider<CycleNowWork> cycleNowWorkProvider) {
		this.trackDaoProvider = trackDaoProvider;
		this.cycleNowWorkProvider = cycleNowWorkProvider;
	}

	@Override
	public final Object get() {
		TrackDao trackDaoValue = this.trackDaoProvider.get();
		CycleNowWork cycleNowWorkValue = this.cycleNowWorkProvider.get();
		return new TrackUpdateViewModel(trackDaoValue, cycleNowWorkValue);
	}
}
