/*
 * Provides the map-layer DAO by asking the app database on each call. It fails with a
 * NullPointerException if the database gives null.
 */
package com.cyrolix.bikeapp.persistence;

import com.cyrolix.bikeapp.data.local.MapLayerDao;

import java.util.Objects;

import javax.inject.Provider;

public final class PersistenceModule_ProvideMapLayerDaoFactory implements Provider {
    public final Provider<AppDatabase> appDatabaseProvider;

    public PersistenceModule_ProvideMapLayerDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
    }

    public Object get() {
        MapLayerDao dao = this.appDatabaseProvider.get().mapLayerDao();
        return Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
