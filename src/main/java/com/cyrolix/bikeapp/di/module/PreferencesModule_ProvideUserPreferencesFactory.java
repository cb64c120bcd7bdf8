/*
 * Supplies a UserPreferences built from an injected SharedPreferences and Context; each get()
 * fetches both from their providers and constructs a fresh instance.
 */
package com.cyrolix.bikeapp.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

public final class PreferencesModule_ProvideUserPreferencesFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    /**
     * The SharedPreferences provider comes first and the Context provider second, matching the
     * order get() passes them to UserPreferences.
     */
    public PreferencesModule_ProvideUserPreferencesFactory(Provider<SharedPreferences> preferences, Provider<Context> context) {
        this.preferencesProvider = preferences;
        this.contextProvider = context;
    }

    @Override // javax.inject.Provider
    public Object get() {
        UserPreferences userPreferences = new UserPreferences(this.preferencesProvider.get(), this.contextProvider.get());
        return userPreferences;
    }
}
