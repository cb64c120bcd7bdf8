/*
 * Builds a PersistentFeaturesPreferences from the injected Context provider. Each get() call
 * constructs a new instance from a freshly fetched Context, so nothing here is cached between
 * calls.
 */
package com.cyrolix.bikeapp.di.module;

import android.content.Context;

import com.cyrolix.bikeapp.data.local.PersistentFeaturesPreferences;

import javax.inject.Provider;

public final class PreferencesModule_ProvidePersistentFeaturesPreferencesFactory implements Provider {
    public final Provider<Context> contextProvider;

    public PreferencesModule_ProvidePersistentFeaturesPreferencesFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        return new PersistentFeaturesPreferences(this.contextProvider.get());
    }
}
