/*
 * Builds a new DeviceRegistrationEngine on each get() call from three providers: the API client,
 * user preferences and the auth provider. Nothing is cached, so callers get a fresh engine every
 * time.
 */
package com.cyrolix.bikeapp.notifications;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

public final class DeviceRegistrationEngine_Factory implements Provider {
    public final Provider<AuthProvider> authProvider;
    public final Provider<CycleNowApi> cycleNowApiProvider;
    public final Provider<UserPreferences> userPreferencesProvider;

    /**
     * The parameter order differs from the field order, so callers must pass the API provider
     * first and the auth provider last.
     */
    public DeviceRegistrationEngine_Factory(Provider<CycleNowApi> cycleNowApiProvider,
                                            Provider<UserPreferences> userPreferencesProvider,
                                            Provider<AuthProvider> authProvider) {
        this.cycleNowApiProvider = cycleNowApiProvider;
        this.userPreferencesProvider = userPreferencesProvider;
        this.authProvider = authProvider;
    }

    public Object get() {
        CycleNowApi cycleNowApi = this.cycleNowApiProvider.get();
        UserPreferences userPreferences = this.userPreferencesProvider.get();
        AuthProvider authProvider = this.authProvider.get();
        return new DeviceRegistrationEngine(cycleNowApi, userPreferences, authProvider);
    }
}
