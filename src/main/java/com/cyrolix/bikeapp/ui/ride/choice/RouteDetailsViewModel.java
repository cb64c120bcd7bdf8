package com.cyrolix.bikeapp.ui.ride.choice;

import androidx.lifecycle.ViewModel;

import com.cyrolix.bikeapp.ui.lifecycle.SingleLiveEvent;

/**
 * Holds savedSignal for observers, and which parts of the details the routing provider offers.
 */
public class RouteDetailsViewModel extends ViewModel {
    public SingleLiveEvent<Boolean> savedSignal = new SingleLiveEvent<>();

    // The routing API returns every kind of data the details show.
    public final String routingProvider = "default";
    public final AppFeatures appFeatures = new AppFeatures();

    public RouteDetailsViewModel() {
        new SingleLiveEvent<>();
    }

    public static class AppFeatures {
        public boolean getHasReportPlansFeature() {
            return true;
        }

        public boolean isElevationAvailable(String routingProvider) {
            return true;
        }

        public boolean isSurfaceTypeAvailable(String routingProvider) {
            return true;
        }

        public boolean isStressDataAvailable(String routingProvider) {
            return true;
        }
    }
}
