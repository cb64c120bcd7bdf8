/*
 * Builds the AuthProvider as a FirebaseAuthProvider from user preferences and the CycleNow API.
 * Both are pulled from their providers on every get, and each call returns a new instance.
 */
package com.cyrolix.bikeapp.cyclenow;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.preferences.UserPreferences;
import javax.inject.Provider;

public final class CycleNowModule_ProvideAuthProviderFactory implements Provider {
    public final Provider<CycleNowApi> cycleNowApiProvider;
    public final Provider<UserPreferences> userPreferencesProvider;

    public CycleNowModule_ProvideAuthProviderFactory(Provider<UserPreferences> provider, Provider<CycleNowApi> provider2) {
        this.userPreferencesProvider = provider;
        this.cycleNowApiProvider = provider2;
    }

    public final Object get() {
        UserPreferences userPreferences = this.userPreferencesProvider.get();
        return new FirebaseAuthProvider(userPreferences, this.cycleNowApiProvider.get());
    }
}
