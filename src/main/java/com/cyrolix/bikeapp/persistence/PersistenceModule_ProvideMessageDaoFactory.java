/*
 * Provides the message DAO from the app database, looked up anew on every get(). A null DAO raises
 * a NullPointerException.
 */
package com.cyrolix.bikeapp.persistence;

import com.cyrolix.bikeapp.persistence.dao.MessageDao;

import java.util.Objects;

import javax.inject.Provider;

public final class PersistenceModule_ProvideMessageDaoFactory implements Provider {
    public final Provider<AppDatabase> appDatabaseProvider;

    public PersistenceModule_ProvideMessageDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
    }

    public Object get() {
        MessageDao dao = this.appDatabaseProvider.get().messageDao();
        return Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
