/*
 * Opens the Room database file "appDatabase" and registers every schema migration in its chain. It
 * also attaches a creation callback that fills a new database on a background thread. Each get()
 * builds a new database object.
 */
package com.cyrolix.bikeapp.persistence;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyrolix.bikeapp.persistence.migration.Migrations;
import com.cyrolix.bikeapp.persistence.prepopulate.DatabasePopulator;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Provider;

public final class PersistenceModule_ProvideAppDatabaseFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<DatabasePopulator> databasePopulatorProvider;

    public PersistenceModule_ProvideAppDatabaseFactory(Provider<Context> contextProvider, Provider<DatabasePopulator> databasePopulatorProvider) {
        this.contextProvider = contextProvider;
        this.databasePopulatorProvider = databasePopulatorProvider;
    }

    public Object get() {
        Context context = this.contextProvider.get();
        DatabasePopulator databasePopulator = this.databasePopulatorProvider.get();
        // The application context is used rather than the supplied one, so the database holds no
        // reference to a shorter-lived context.
        RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "appDatabase");
        // Room joins these migrations to reach the current schema version. If no path exists from
        // an installed version, opening the database fails.
        databaseBuilder.addMigrations(Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4, Migrations.MIGRATION_4_5,
                Migrations.MIGRATION_5_6, Migrations.MIGRATION_6_7, Migrations.MIGRATION_7_8, Migrations.MIGRATION_8_7,
                Migrations.MIGRATION_8_9, Migrations.MIGRATION_9_10, Migrations.MIGRATION_10_11,
                Migrations.MIGRATION_10_12, Migrations.MIGRATION_11_12, Migrations.MIGRATION_12_13,
                Migrations.MIGRATION_13_14, Migrations.MIGRATION_14_15, Migrations.MIGRATION_15_16,
                Migrations.MIGRATION_16_17, Migrations.MIGRATION_17_18, Migrations.MIGRATION_18_19);
        // Prepopulates a freshly created database in the background.
        RoomDatabase.Callback callback = new RoomDatabase.Callback() {
            // Room calls onCreate only when the database file is first created, not when an
            // existing file is upgraded.
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                Objects.requireNonNull(databasePopulator);
                // A single-thread executor runs the populator off the thread that opens the
                // database. shutdown() lets the queued task finish and then lets the thread end.
                ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
                singleThreadExecutor.execute(databasePopulator);
                singleThreadExecutor.shutdown();
            }
        };
        databaseBuilder.addCallback(callback);
        return (AppDatabase) databaseBuilder.build();
    }
}
