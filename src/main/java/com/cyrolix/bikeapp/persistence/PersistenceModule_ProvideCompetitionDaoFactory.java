/*
 * Provides the competition DAO, reading it from the app database on every get() call. It throws if
 * the database returns null.
 */
package com.cyrolix.bikeapp.persistence;

import com.cyrolix.bikeapp.data.local.games.CompetitionDao;

import java.util.Objects;

import javax.inject.Provider;

public final class PersistenceModule_ProvideCompetitionDaoFactory implements Provider {
    public final Provider<AppDatabase> appDatabaseProvider;

    public PersistenceModule_ProvideCompetitionDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
    }

    public Object get() {
        CompetitionDao dao = this.appDatabaseProvider.get().competitionDao();
        return Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
