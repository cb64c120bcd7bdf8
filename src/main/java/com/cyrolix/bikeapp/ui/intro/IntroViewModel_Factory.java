/*
 * Produces IntroViewModel instances, fetching the Application and HintPreferences from stored
 * providers on each get() call rather than at construction.
 */
package com.cyrolix.bikeapp.ui.intro;

import android.app.Application;

import com.cyrolix.bikeapp.preferences.HintPreferences;

import javax.inject.Provider;

public final class IntroViewModel_Factory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<HintPreferences> hintPreferencesProvider;

    public IntroViewModel_Factory(Provider<Application> applicationProvider, Provider<HintPreferences> hintPreferencesProvider) {
        this.applicationProvider = applicationProvider;
        this.hintPreferencesProvider = hintPreferencesProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Returns a new instance on every call.
        return new IntroViewModel(this.applicationProvider.get(), this.hintPreferencesProvider.get());
    }
}
