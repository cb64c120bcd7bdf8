/*
 * Provides the challenge DAO by fetching the app database from its provider on each call. A null
 * DAO is rejected with a NullPointerException.
 */
package com.cyrolix.bikeapp.persistence;

import com.cyrolix.bikeapp.data.local.games.ChallengeDao;

import java.util.Objects;

import javax.inject.Provider;

public final class PersistenceModule_ProvideChallengeDaoFactory implements Provider {
    public final Provider<AppDatabase> appDatabaseProvider;

    public PersistenceModule_ProvideChallengeDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
    }

    public Object get() {
        ChallengeDao dao = this.appDatabaseProvider.get().challengeDao();
        return Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
