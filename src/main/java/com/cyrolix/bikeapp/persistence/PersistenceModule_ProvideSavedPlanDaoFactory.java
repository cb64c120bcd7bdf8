/*
 * Provides the saved-plan DAO, taken from the app database on every get(). A null DAO causes a
 * NullPointerException.
 */
package com.cyrolix.bikeapp.persistence;

import com.cyrolix.bikeapp.data.local.SavedPlanDao;

import java.util.Objects;

import javax.inject.Provider;

public final class PersistenceModule_ProvideSavedPlanDaoFactory implements Provider {
    public final Provider<AppDatabase> appDatabaseProvider;

    public PersistenceModule_ProvideSavedPlanDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
    }

    public Object get() {
        SavedPlanDao dao = this.appDatabaseProvider.get().savedPlanDao();
        return Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
