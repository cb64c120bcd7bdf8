/*
 * Builds a new PlanViewModel each time get() is called, taking the application and the plan, place
 * and persistent-features repositories from the four stored providers. Nothing is cached here, so
 * every call asks each provider again. Whether the dependencies are shared depends on those
 * providers. Because Provider is used raw, callers receive Object and must cast.
 */
package com.cyrolix.bikeapp.ui.ride;

import android.app.Application;

import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository;
import com.cyrolix.bikeapp.dbtasks.PlaceRepository;
import com.cyrolix.bikeapp.routing.PlanRepository;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PlanViewModel_Factory implements Provider {
    public final Provider<Application> applicationProvider;

    public final Provider<PlanRepository> planRepositoryProvider;

    public final Provider<PlaceRepository> placeRepositoryProvider;

    public final Provider<PersistentFeaturesRepository> persistentFeaturesRepositoryProvider;

    public PlanViewModel_Factory(Provider<Application> applicationProvider,
            Provider<PlanRepository> planRepositoryProvider,
            Provider<PlaceRepository> placeRepositoryProvider,
            Provider<PersistentFeaturesRepository> persistentFeaturesRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.planRepositoryProvider = planRepositoryProvider;
        this.placeRepositoryProvider = placeRepositoryProvider;
        this.persistentFeaturesRepositoryProvider = persistentFeaturesRepositoryProvider;
    }

    @Override
    public Object get() {
        // Arguments follow the PlanViewModel constructor's parameter order.
        return new PlanViewModel(applicationProvider.get(), planRepositoryProvider.get(), placeRepositoryProvider.get(), persistentFeaturesRepositoryProvider.get());
    }
}
