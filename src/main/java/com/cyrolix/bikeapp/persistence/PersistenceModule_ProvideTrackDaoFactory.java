/*
 * Provides the track DAO from the separate track database, not the app database. It looks the DAO
 * up on each call and throws if it is null.
 */
package com.cyrolix.bikeapp.persistence;

import com.cyrolix.bikeapp.data.local.TrackDao;

import java.util.Objects;

import javax.inject.Provider;

public final class PersistenceModule_ProvideTrackDaoFactory implements Provider {
    public final Provider<TrackDatabase> trackDatabaseProvider;

    public PersistenceModule_ProvideTrackDaoFactory(Provider<TrackDatabase> trackDatabaseProvider) {
        this.trackDatabaseProvider = trackDatabaseProvider;
    }

    public Object get() {
        TrackDao dao = this.trackDatabaseProvider.get().trackDao();
        return Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
