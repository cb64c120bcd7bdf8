/*
 * Supplies GamePointsRepository instances through the javax.inject Provider interface, holding one
 * provider per constructor dependency.
 */
package com.cyrolix.bikeapp.data.repository;

import android.content.Context;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;

import javax.inject.Provider;

public final class GamePointsRepository_Factory implements Provider {
    public final Provider<CycleNowApi> cycleNowApiProvider;
    public final Provider<AuthProvider> authProvider;
    public final Provider<Context> contextProvider;

    public GamePointsRepository_Factory(Provider<CycleNowApi> cycleNowApiProvider, Provider<AuthProvider> authProvider, Provider<Context> contextProvider) {
        this.cycleNowApiProvider = cycleNowApiProvider;
        this.authProvider = authProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public GamePointsRepository get() {
        // Each call constructs a fresh repository. The three providers are queried left to right,
        // so their get methods run in argument order.
        return new GamePointsRepository(this.cycleNowApiProvider.get(), this.authProvider.get(), this.contextProvider.get());
    }
}
