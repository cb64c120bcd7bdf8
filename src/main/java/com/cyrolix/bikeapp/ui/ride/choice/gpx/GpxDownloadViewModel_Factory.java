/*
 * Creates a new GpxDownloadViewModel on each get() call, taking the routing API and the
 * application from the two stored providers. The result is returned as Object.
 */
package com.cyrolix.bikeapp.ui.ride.choice.gpx;

import android.app.Application;

import com.cyrolix.bikeapp.api.RoutingApi;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class GpxDownloadViewModel_Factory implements Provider {
    public final Provider<RoutingApi> routingApiProvider;

    public final Provider<Application> applicationProvider;

    public GpxDownloadViewModel_Factory(Provider<RoutingApi> routingApiProvider,
            Provider<Application> applicationProvider) {
        this.routingApiProvider = routingApiProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        // The routing API comes first, matching the constructor's parameter order.
        return new GpxDownloadViewModel(routingApiProvider.get(), applicationProvider.get());
    }
}
