/*
 * Provides the place DAO from the app database whenever get() runs. A null result becomes a
 * NullPointerException.
 */
package com.cyrolix.bikeapp.persistence;

import com.cyrolix.bikeapp.persistence.dao.PlaceDao;

import java.util.Objects;

import javax.inject.Provider;

public final class PersistenceModule_ProvidePlaceDaoFactory implements Provider {
    public final Provider<AppDatabase> appDatabaseProvider;

    public PersistenceModule_ProvidePlaceDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
    }

    public Object get() {
        PlaceDao dao = this.appDatabaseProvider.get().placeDao();
        return Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
