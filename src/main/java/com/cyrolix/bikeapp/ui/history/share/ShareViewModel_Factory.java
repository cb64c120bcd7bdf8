/*
 * Creates ShareViewModel instances from four providers: the Application, the distance and duration
 * formatters, and Sponsors. Construction only stores the providers. The dependencies are resolved
 * when get() runs, so a provider that fails does so when a view model is requested, not when the
 * factory is built.
 */
package com.cyrolix.bikeapp.ui.history.share;

import android.app.Application;

import com.cyrolix.bikeapp.core.sponsors.Sponsors;
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter;
import com.cyrolix.bikeapp.ui.utils.DurationFormatter;

import javax.inject.Provider;

public final class ShareViewModel_Factory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<DistanceFormatter> distanceFormatterProvider;
    public final Provider<DurationFormatter> durationFormatterProvider;
    public final Provider<Sponsors> sponsorsProvider;

    public ShareViewModel_Factory(Provider<Application> applicationProvider, Provider<DistanceFormatter> distanceFormatterProvider, Provider<DurationFormatter> durationFormatterProvider, Provider<Sponsors> sponsorsProvider) {
        this.applicationProvider = applicationProvider;
        this.distanceFormatterProvider = distanceFormatterProvider;
        this.durationFormatterProvider = durationFormatterProvider;
        this.sponsorsProvider = sponsorsProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Provider results are passed by position as application, distance, duration, sponsors;
        // changing the constructor's parameter order requires changing this call to match.
        return new ShareViewModel(this.applicationProvider.get(), this.distanceFormatterProvider.get(), this.durationFormatterProvider.get(), this.sponsorsProvider.get());
    }
}
