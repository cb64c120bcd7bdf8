/*
 * Serves either the trip DAO or the badge DAO from the app database, as chosen by the
 * constructor's classId. Each get() looks the DAO up again and rejects a null result.
 */
package com.cyrolix.bikeapp.persistence;

import com.cyrolix.bikeapp.data.local.TripDao;
import com.cyrolix.bikeapp.persistence.dao.BadgeDao;

import java.util.Objects;

import javax.inject.Provider;

public final class PersistenceModule_ProvideTripDaoFactory implements Provider {
    // 0 provides the trip DAO, any other value the badge DAO.
    public final int classId;
    public final Provider<AppDatabase> appDatabaseProvider;

    public PersistenceModule_ProvideTripDaoFactory(Provider appDatabaseProvider, int classId) {
        this.classId = classId;
        if (classId != 1) {
            this.appDatabaseProvider = appDatabaseProvider;
            return;
        }
        this.appDatabaseProvider = appDatabaseProvider;
    }

    public Object get() {
        // Only 0 returns the trip DAO; 1 and every other value return the badge DAO.
        switch (classId) {
            case 0:
                {
                    TripDao dao = this.appDatabaseProvider.get().tripDao();
                    // A null DAO throws a NullPointerException with this message instead of
                    // reaching the caller.
                    return Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                }
            default:
                {
                    BadgeDao dao = this.appDatabaseProvider.get().badgeDao();
                    return Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                }
        }
    }
}
