/*
 * Provides the metadata DAO, fetched from the app database on each call. It throws a
 * NullPointerException when the DAO is null.
 */
package com.cyrolix.bikeapp.persistence;

import com.cyrolix.bikeapp.data.local.MetadataDao;

import java.util.Objects;

import javax.inject.Provider;

public final class PersistenceModule_ProvideMetadataDaoFactory implements Provider {
    public final Provider<AppDatabase> appDatabaseProvider;

    public PersistenceModule_ProvideMetadataDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
    }

    public Object get() {
        MetadataDao dao = this.appDatabaseProvider.get().metadataDao();
        return Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
