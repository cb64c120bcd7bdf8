/*
 * Opens the Room database file "trackDatabase", which is kept apart from the app database. It
 * registers that database's own migration chain, and each get() builds a new database object.
 */
package com.cyrolix.bikeapp.persistence;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cyrolix.bikeapp.persistence.migration.TrackMigrations;

import javax.inject.Provider;

public final class PersistenceModule_ProvideTrackDatabaseFactory implements Provider {
    public final Provider<Context> contextProvider;

    public PersistenceModule_ProvideTrackDatabaseFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public Object get() {
        RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(this.contextProvider.get().getApplicationContext(), TrackDatabase.class, "trackDatabase");
        // The steps run from version 1 through 4. An installed file at a version outside this
        // chain has no upgrade path, so opening it fails.
        databaseBuilder.addMigrations(TrackMigrations.TRACK_MIGRATION_1_2, TrackMigrations.TRACK_MIGRATION_2_3,
                TrackMigrations.TRACK_MIGRATION_3_4);
        return (TrackDatabase) databaseBuilder.build();
    }
}
