/*
 * Serves two different DAOs from the app database through one provider class, with the
 * constructor's classId choosing which one. Each get() asks the database again instead of caching
 * the DAO.
 */
package com.cyrolix.bikeapp.persistence;

import com.cyrolix.bikeapp.data.local.VehicleDao;
import com.cyrolix.bikeapp.persistence.dao.CacheDao;

import java.util.Objects;

import javax.inject.Provider;

public final class PersistenceModule_ProvideCacheDaoFactory implements Provider {
    // 0 provides the cache DAO, any other value the vehicle DAO.
    public final int classId;
    public final Provider<AppDatabase> appDatabaseProvider;

    public PersistenceModule_ProvideCacheDaoFactory(Provider appDatabaseProvider, int classId) {
        this.classId = classId;
        if (classId != 1) {
            this.appDatabaseProvider = appDatabaseProvider;
            return;
        }
        this.appDatabaseProvider = appDatabaseProvider;
    }

    public Object get() {
        // Only 0 selects the cache DAO; 1 and every other value fall to the vehicle DAO.
        switch (classId) {
            case 0:
                {
                    CacheDao dao = this.appDatabaseProvider.get().cacheDao();
                    // A null DAO fails here with a NullPointerException carrying this message,
                    // rather than being handed to the caller.
                    return Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                }
            default:
                {
                    VehicleDao dao = this.appDatabaseProvider.get().vehicleDao();
                    return Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                }
        }
    }
}
