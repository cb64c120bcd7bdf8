/*
 * Supplies a UiPreferences built from an injected SharedPreferences and Context; each get()
 * fetches both from their providers and constructs a fresh instance.
 */
package com.cyrolix.bikeapp.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrolix.bikeapp.preferences.UiPreferences;

import javax.inject.Provider;

public final class PreferencesModule_ProvideUiPreferencesFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    public PreferencesModule_ProvideUiPreferencesFactory(Provider<SharedPreferences> preferences, Provider<Context> context) {
        this.preferencesProvider = preferences;
        this.contextProvider = context;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Both providers are queried on every call, so any scoping of the values passed in depends
        // on those providers.
        UiPreferences uiPreferences = new UiPreferences(this.preferencesProvider.get(), this.contextProvider.get());
        return uiPreferences;
    }
}
