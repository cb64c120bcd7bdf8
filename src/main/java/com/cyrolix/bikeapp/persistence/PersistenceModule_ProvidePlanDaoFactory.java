/*
 * Provides the plan DAO by querying the app database on each call. It rejects a null DAO with a
 * NullPointerException.
 */
package com.cyrolix.bikeapp.persistence;

import com.cyrolix.bikeapp.data.local.PlanDao;

import java.util.Objects;

import javax.inject.Provider;

public final class PersistenceModule_ProvidePlanDaoFactory implements Provider {
    public final Provider<AppDatabase> appDatabaseProvider;

    public PersistenceModule_ProvidePlanDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
    }

    public Object get() {
        PlanDao dao = this.appDatabaseProvider.get().planDao();
        return Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
