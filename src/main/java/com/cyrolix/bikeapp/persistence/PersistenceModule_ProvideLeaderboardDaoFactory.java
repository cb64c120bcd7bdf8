/*
 * Provides the leaderboard DAO from the app database each time get() is called. A null result is
 * turned into a NullPointerException.
 */
package com.cyrolix.bikeapp.persistence;

import com.cyrolix.bikeapp.data.local.games.LeaderboardDao;

import java.util.Objects;

import javax.inject.Provider;

public final class PersistenceModule_ProvideLeaderboardDaoFactory implements Provider {
    public final Provider<AppDatabase> appDatabaseProvider;

    public PersistenceModule_ProvideLeaderboardDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
    }

    public Object get() {
        LeaderboardDao dao = this.appDatabaseProvider.get().leaderboardDao();
        return Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
