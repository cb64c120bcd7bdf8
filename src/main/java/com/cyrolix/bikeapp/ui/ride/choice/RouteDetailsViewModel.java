package com.cyrolix.bikeapp.ui.ride.choice;

import androidx.lifecycle.ViewModel;

import com.cyrolix.bikeapp.ui.lifecycle.SingleLiveEvent;

/**
 * Only holds savedSignal for observers.
 */
public class RouteDetailsViewModel extends ViewModel {
    public SingleLiveEvent<Boolean> savedSignal = new SingleLiveEvent<>();

    public RouteDetailsViewModel() {
        new SingleLiveEvent<>();
    }
}
