/*
 * Defines the SQLite schema for recorded tracks and serves it through Room: a `header` table and
 * five child tables that point at it through `headerId`. createOpenHelper hands Room a delegate
 * that creates, drops and checks these tables and runs code when the file is created or opened.
 * Opening the database turns on foreign keys and starts the invalidation tracker, which watches
 * the six table names listed in createInvalidationTracker. clearAllTables empties every table in
 * one transaction and then compacts the file. trackDao creates a single TrackDao_Impl on first use
 * and returns that same instance on later calls.
 */
package com.cyrolix.bikeapp.persistence;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cyrolix.bikeapp.data.local.TrackDao;
import com.cyrolix.bikeapp.data.local.TrackDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Room database for track data; opening, schema checks and the DAO accessor all live here, while
 * TrackDatabase declares the trackDao contract.
 */
public final class TrackDatabase_Impl extends TrackDatabase {
    /**
     * Holds the DAO once it is built and stays null until the first trackDao call; volatile lets
     * the unlocked fast-path read in trackDao see a fully built instance.
     */
    public volatile TrackDao _trackDao;

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The delegate gets schema version 4. The first hash passed after it is the same string
        // that createAllTables writes into room_master_table, and the two must stay equal whenever
        // the schema text changes.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(4) {

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Each of the other five tables refers to this table's `id` through `headerId`
                // with ON DELETE CASCADE, so deleting a header row also removes its child rows,
                // but only while foreign keys are on, as onOpen sets them.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `header` (`status` INTEGER NOT NULL, `origin` TEXT, `destination` TEXT, `duration` INTEGER NOT NULL, `distance` REAL NOT NULL, `startTimestamp` INTEGER NOT NULL, `endTimestamp` INTEGER NOT NULL, `remoteAnonTrackId` TEXT, `remoteAuthTrackId` TEXT, `trackHash` INTEGER NOT NULL, `competitions` TEXT NOT NULL, `gamePoints` TEXT, `funFacts` TEXT, `elevationProfile` TEXT, `trackLabel` TEXT NOT NULL, `averageSpeed` REAL, `maxSpeed` REAL, `elevationGain` INTEGER, `bikeType` TEXT, `name` TEXT, `description` TEXT, `feedback` TEXT, `staticImageUrl` TEXT, `imageUrls` TEXT, `processing` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `geojson` BLOB, `boundingBox` TEXT, `elevations` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Index on startTimestamp; onValidateSchema expects exactly this index name and
                // column.
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_header_startTimestamp` ON `header` (`startTimestamp`)");
                // One row per recorded point, tied to its header. Nullable columns such as
                // elevation, speed, bearing and accuracy allow points that lack those readings.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `location` (`headerId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `quality` INTEGER NOT NULL, `segment` INTEGER NOT NULL, `elevation` INTEGER, `speed` REAL, `bearing` REAL, `accuracy` REAL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`headerId`) REFERENCES `header`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_location_timestamp` ON `location` (`timestamp`)");
                // The index on headerId keeps per-track lookups and cascade deletes from scanning
                // the whole location table.
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_location_headerId` ON `location` (`headerId`)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `navigation` (`headerId` INTEGER NOT NULL, `responseId` TEXT, `planId` INTEGER, `timestamp` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`headerId`) REFERENCES `header`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_navigation_timestamp` ON `navigation` (`timestamp`)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_navigation_headerId` ON `navigation` (`headerId`)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `geojson` (`headerId` INTEGER NOT NULL, `lineStringCoordinates` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`headerId`) REFERENCES `header`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_geojson_headerId` ON `geojson` (`headerId`)");
                // Fixed-width layout: the origin, the destination and eight numbered samples each
                // take a lat/lon pair, all NOT NULL, so a row cannot hold fewer points.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `fingerprint` (`headerId` INTEGER NOT NULL, `distance` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `origin_lat` REAL NOT NULL, `origin_lon` REAL NOT NULL, `destination_lat` REAL NOT NULL, `destination_lon` REAL NOT NULL, `sample01_lat` REAL NOT NULL, `sample01_lon` REAL NOT NULL, `sample02_lat` REAL NOT NULL, `sample02_lon` REAL NOT NULL, `sample03_lat` REAL NOT NULL, `sample03_lon` REAL NOT NULL, `sample04_lat` REAL NOT NULL, `sample04_lon` REAL NOT NULL, `sample05_lat` REAL NOT NULL, `sample05_lon` REAL NOT NULL, `sample06_lat` REAL NOT NULL, `sample06_lon` REAL NOT NULL, `sample07_lat` REAL NOT NULL, `sample07_lon` REAL NOT NULL, `sample08_lat` REAL NOT NULL, `sample08_lon` REAL NOT NULL, FOREIGN KEY(`headerId`) REFERENCES `header`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_fingerprint_headerId` ON `fingerprint` (`headerId`)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `matched` (`headerId` INTEGER NOT NULL, `geojson` BLOB NOT NULL, `surface` TEXT, `stress` TEXT, `distanceInMeters` INTEGER, `boundingBox` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`headerId`) REFERENCES `header`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_matched_headerId` ON `matched` (`headerId`)");
                // Room's bookkeeping table. INSERT OR REPLACE with a fixed id keeps exactly one
                // row, which holds the identity hash.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bac834d30a348bd9c2af280544796a5b')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `header`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `location`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `navigation`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `geojson`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `fingerprint`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `matched`");
                if (TrackDatabase_Impl.this.mCallbacks != null) {
                    int size = TrackDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull((RoomDatabase.Callback) TrackDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (TrackDatabase_Impl.this.mCallbacks != null) {
                    int size = TrackDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) TrackDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Stores the open database before anything else, so the invalidation tracker and
                // the callbacks below work on this connection.
                TrackDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                supportSQLiteDatabase.execSQL("PRAGMA foreign_keys = ON");
                // Sets up change tracking on this connection for the tables named in
                // createInvalidationTracker.
                TrackDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (TrackDatabase_Impl.this.mCallbacks != null) {
                    int size = TrackDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) TrackDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Before migrations run, DBUtil removes full-text sync triggers; onPostMigrate
                // below has nothing to restore.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Capacity 30 equals the header column count. Each Column gives the name, the
                // type, the NOT NULL flag and the primary key position: for example, `status`
                // INTEGER NOT NULL becomes ("status", "INTEGER", true, 0), and only `id` has
                // position 1.
                HashMap hashMap = new HashMap(30);
                hashMap.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                hashMap.put("origin", new TableInfo.Column("origin", "TEXT", false, 0, null, 1));
                hashMap.put("destination", new TableInfo.Column("destination", "TEXT", false, 0, null, 1));
                hashMap.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                hashMap.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
                hashMap.put("startTimestamp", new TableInfo.Column("startTimestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("endTimestamp", new TableInfo.Column("endTimestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("remoteAnonTrackId", new TableInfo.Column("remoteAnonTrackId", "TEXT", false, 0, null, 1));
                hashMap.put("remoteAuthTrackId", new TableInfo.Column("remoteAuthTrackId", "TEXT", false, 0, null, 1));
                hashMap.put("trackHash", new TableInfo.Column("trackHash", "INTEGER", true, 0, null, 1));
                hashMap.put("competitions", new TableInfo.Column("competitions", "TEXT", true, 0, null, 1));
                hashMap.put("gamePoints", new TableInfo.Column("gamePoints", "TEXT", false, 0, null, 1));
                hashMap.put("funFacts", new TableInfo.Column("funFacts", "TEXT", false, 0, null, 1));
                hashMap.put("elevationProfile", new TableInfo.Column("elevationProfile", "TEXT", false, 0, null, 1));
                hashMap.put("trackLabel", new TableInfo.Column("trackLabel", "TEXT", true, 0, null, 1));
                hashMap.put("averageSpeed", new TableInfo.Column("averageSpeed", "REAL", false, 0, null, 1));
                hashMap.put("maxSpeed", new TableInfo.Column("maxSpeed", "REAL", false, 0, null, 1));
                hashMap.put("elevationGain", new TableInfo.Column("elevationGain", "INTEGER", false, 0, null, 1));
                hashMap.put("bikeType", new TableInfo.Column("bikeType", "TEXT", false, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                hashMap.put("feedback", new TableInfo.Column("feedback", "TEXT", false, 0, null, 1));
                hashMap.put("staticImageUrl", new TableInfo.Column("staticImageUrl", "TEXT", false, 0, null, 1));
                hashMap.put("imageUrls", new TableInfo.Column("imageUrls", "TEXT", false, 0, null, 1));
                hashMap.put("processing", new TableInfo.Column("processing", "INTEGER", true, 0, null, 1));
                hashMap.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                hashMap.put("geojson", new TableInfo.Column("geojson", "BLOB", false, 0, null, 1));
                hashMap.put("boundingBox", new TableInfo.Column("boundingBox", "TEXT", false, 0, null, 1));
                hashMap.put("elevations", new TableInfo.Column("elevations", "TEXT", false, 0, null, 1));
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // header references no other table, so its expected foreign key set is empty.
                HashSet foreignKeys = new HashSet(0);
                HashSet hashSet = new HashSet(1);
                hashSet.add(new TableInfo.Index("index_header_startTimestamp", false, Arrays.asList("startTimestamp")));
                // The expected TableInfo bundles the name, columns, foreign keys and indices, and
                // all of them must equal what is read back from the file.
                TableInfo tableInfo = new TableInfo("header", hashMap, foreignKeys, hashSet);
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "header");
                if (!tableInfo.equals(read)) {
                    // The message puts the expected and found layouts side by side, so a schema
                    // drift shows which column, key or index differs.
                    return new RoomOpenHelper.ValidationResult(false, "header(com.cyrolix.bikeapp.data.model.track.TrackHeader).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(11);
                hashMap2.put("headerId", new TableInfo.Column("headerId", "INTEGER", true, 0, null, 1));
                hashMap2.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                hashMap2.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                hashMap2.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                hashMap2.put("quality", new TableInfo.Column("quality", "INTEGER", true, 0, null, 1));
                hashMap2.put("segment", new TableInfo.Column("segment", "INTEGER", true, 0, null, 1));
                hashMap2.put("elevation", new TableInfo.Column("elevation", "INTEGER", false, 0, null, 1));
                hashMap2.put("speed", new TableInfo.Column("speed", "REAL", false, 0, null, 1));
                hashMap2.put("bearing", new TableInfo.Column("bearing", "REAL", false, 0, null, 1));
                hashMap2.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, 1));
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet foreignKeys2 = new HashSet(1);
                // ForeignKey arguments are the parent table, the delete action, the update action,
                // then the child and parent columns; they must mirror ON DELETE CASCADE and ON
                // UPDATE NO ACTION in the CREATE statement.
                foreignKeys2.add(new TableInfo.ForeignKey("header", "CASCADE", "NO ACTION", Arrays.asList("headerId"), Arrays.asList("id")));
                HashSet hashSet2 = new HashSet(2);
                hashSet2.add(new TableInfo.Index("index_location_timestamp", false, Arrays.asList("timestamp")));
                hashSet2.add(new TableInfo.Index("index_location_headerId", false, Arrays.asList("headerId")));
                TableInfo tableInfo2 = new TableInfo("location", hashMap2, foreignKeys2, hashSet2);
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "location");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "location(com.cyrolix.bikeapp.data.model.track.TrackLocation).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                // navigation has five columns; planId and responseId are nullable, in line with
                // their CREATE definitions.
                HashMap hashMap3 = new HashMap(5);
                hashMap3.put("headerId", new TableInfo.Column("headerId", "INTEGER", true, 0, null, 1));
                hashMap3.put("responseId", new TableInfo.Column("responseId", "TEXT", false, 0, null, 1));
                hashMap3.put("planId", new TableInfo.Column("planId", "INTEGER", false, 0, null, 1));
                hashMap3.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet foreignKeys3 = new HashSet(1);
                foreignKeys3.add(new TableInfo.ForeignKey("header", "CASCADE", "NO ACTION", Arrays.asList("headerId"), Arrays.asList("id")));
                HashSet hashSet3 = new HashSet(2);
                hashSet3.add(new TableInfo.Index("index_navigation_timestamp", false, Arrays.asList("timestamp")));
                hashSet3.add(new TableInfo.Index("index_navigation_headerId", false, Arrays.asList("headerId")));
                TableInfo tableInfo3 = new TableInfo("navigation", hashMap3, foreignKeys3, hashSet3);
                TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "navigation");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "navigation(com.cyrolix.bikeapp.data.model.track.TrackNavigation).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                // geojson has three columns; only lineStringCoordinates may be null.
                HashMap hashMap4 = new HashMap(3);
                hashMap4.put("headerId", new TableInfo.Column("headerId", "INTEGER", true, 0, null, 1));
                hashMap4.put("lineStringCoordinates", new TableInfo.Column("lineStringCoordinates", "TEXT", false, 0, null, 1));
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet foreignKeys4 = new HashSet(1);
                foreignKeys4.add(new TableInfo.ForeignKey("header", "CASCADE", "NO ACTION", Arrays.asList("headerId"), Arrays.asList("id")));
                HashSet hashSet4 = new HashSet(1);
                hashSet4.add(new TableInfo.Index("index_geojson_headerId", false, Arrays.asList("headerId")));
                TableInfo tableInfo4 = new TableInfo("geojson", hashMap4, foreignKeys4, hashSet4);
                TableInfo read4 = TableInfo.read(supportSQLiteDatabase, "geojson");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "geojson(com.cyrolix.bikeapp.data.model.track.TrackGeoJson).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                // Entries here are not in the CREATE statement's column order, but map equality
                // ignores order, so only names and attributes count.
                HashMap hashMap5 = new HashMap(23);
                hashMap5.put("headerId", new TableInfo.Column("headerId", "INTEGER", true, 0, null, 1));
                hashMap5.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
                hashMap5.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap5.put("origin_lat", new TableInfo.Column("origin_lat", "REAL", true, 0, null, 1));
                hashMap5.put("origin_lon", new TableInfo.Column("origin_lon", "REAL", true, 0, null, 1));
                hashMap5.put("destination_lat", new TableInfo.Column("destination_lat", "REAL", true, 0, null, 1));
                hashMap5.put("destination_lon", new TableInfo.Column("destination_lon", "REAL", true, 0, null, 1));
                hashMap5.put("sample01_lat", new TableInfo.Column("sample01_lat", "REAL", true, 0, null, 1));
                hashMap5.put("sample01_lon", new TableInfo.Column("sample01_lon", "REAL", true, 0, null, 1));
                hashMap5.put("sample02_lat", new TableInfo.Column("sample02_lat", "REAL", true, 0, null, 1));
                hashMap5.put("sample02_lon", new TableInfo.Column("sample02_lon", "REAL", true, 0, null, 1));
                hashMap5.put("sample03_lat", new TableInfo.Column("sample03_lat", "REAL", true, 0, null, 1));
                hashMap5.put("sample03_lon", new TableInfo.Column("sample03_lon", "REAL", true, 0, null, 1));
                hashMap5.put("sample04_lat", new TableInfo.Column("sample04_lat", "REAL", true, 0, null, 1));
                hashMap5.put("sample04_lon", new TableInfo.Column("sample04_lon", "REAL", true, 0, null, 1));
                hashMap5.put("sample05_lat", new TableInfo.Column("sample05_lat", "REAL", true, 0, null, 1));
                hashMap5.put("sample05_lon", new TableInfo.Column("sample05_lon", "REAL", true, 0, null, 1));
                hashMap5.put("sample06_lat", new TableInfo.Column("sample06_lat", "REAL", true, 0, null, 1));
                hashMap5.put("sample06_lon", new TableInfo.Column("sample06_lon", "REAL", true, 0, null, 1));
                hashMap5.put("sample07_lat", new TableInfo.Column("sample07_lat", "REAL", true, 0, null, 1));
                hashMap5.put("sample07_lon", new TableInfo.Column("sample07_lon", "REAL", true, 0, null, 1));
                hashMap5.put("sample08_lat", new TableInfo.Column("sample08_lat", "REAL", true, 0, null, 1));
                hashMap5.put("sample08_lon", new TableInfo.Column("sample08_lon", "REAL", true, 0, null, 1));
                HashSet foreignKeys5 = new HashSet(1);
                foreignKeys5.add(new TableInfo.ForeignKey("header", "CASCADE", "NO ACTION", Arrays.asList("headerId"), Arrays.asList("id")));
                HashSet hashSet5 = new HashSet(1);
                hashSet5.add(new TableInfo.Index("index_fingerprint_headerId", false, Arrays.asList("headerId")));
                TableInfo tableInfo5 = new TableInfo("fingerprint", hashMap5, foreignKeys5, hashSet5);
                TableInfo read5 = TableInfo.read(supportSQLiteDatabase, "fingerprint");
                if (!tableInfo5.equals(read5)) {
                    return new RoomOpenHelper.ValidationResult(false, "fingerprint(com.cyrolix.bikeapp.data.model.track.TrackFingerprint).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
                HashMap hashMap6 = new HashMap(7);
                hashMap6.put("headerId", new TableInfo.Column("headerId", "INTEGER", true, 0, null, 1));
                // geojson is NOT NULL in `matched`, unlike the nullable geojson column of
                // `header`, which follows the two CREATE statements.
                hashMap6.put("geojson", new TableInfo.Column("geojson", "BLOB", true, 0, null, 1));
                hashMap6.put("surface", new TableInfo.Column("surface", "TEXT", false, 0, null, 1));
                hashMap6.put("stress", new TableInfo.Column("stress", "TEXT", false, 0, null, 1));
                hashMap6.put("distanceInMeters", new TableInfo.Column("distanceInMeters", "INTEGER", false, 0, null, 1));
                hashMap6.put("boundingBox", new TableInfo.Column("boundingBox", "TEXT", false, 0, null, 1));
                hashMap6.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet foreignKeys6 = new HashSet(1);
                foreignKeys6.add(new TableInfo.ForeignKey("header", "CASCADE", "NO ACTION", Arrays.asList("headerId"), Arrays.asList("id")));
                HashSet hashSet6 = new HashSet(1);
                hashSet6.add(new TableInfo.Index("index_matched_headerId", false, Arrays.asList("headerId")));
                TableInfo tableInfo6 = new TableInfo("matched", hashMap6, foreignKeys6, hashSet6);
                TableInfo read6 = TableInfo.read(supportSQLiteDatabase, "matched");
                // The last table inverts the test: a match here means all six tables passed, so
                // the result is valid with no message.
                if (tableInfo6.equals(read6)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "matched(com.cyrolix.bikeapp.data.model.track.MapMatchedHeader).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
            }
        }, "bac834d30a348bd9c2af280544796a5b", "32a5fc915f938487646ba2e9e29d6ccf");
        // The helper needs the context and file name from the configuration. A null name gives an
        // in-memory database under the platform's SQLiteOpenHelper rules.
        Context context = databaseConfiguration.context;
        String str = databaseConfiguration.name;
        if (context != null) {
            // The configured factory builds the real SQLite helper and wraps it around
            // roomOpenHelper, which then receives the create, open and migrate events defined
            // above.
            return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, str, roomOpenHelper, false, false));
        }
        // Reached only when the configuration carries no context; no helper can be built without
        // one.
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow or view tables to map. Observers are told
        // about writes to these six names, which must match the table names used in the CREATE
        // statements.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "header", "location", "navigation", "geojson", "fingerprint", "matched");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Foreign keys are switched off so the tables can be emptied in any order.
            db.execSQL("PRAGMA foreign_keys = FALSE");
            beginTransaction();
            // With foreign keys off, deleting header rows no longer cascades, so each child table
            // is emptied by its own statement.
            db.execSQL("DELETE FROM `header`");
            db.execSQL("DELETE FROM `location`");
            db.execSQL("DELETE FROM `navigation`");
            db.execSQL("DELETE FROM `geojson`");
            db.execSQL("DELETE FROM `fingerprint`");
            db.execSQL("DELETE FROM `matched`");
            setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached and otherwise
            // rolls back; foreign keys are turned back on in either case.
            endTransaction();
            db.execSQL("PRAGMA foreign_keys = TRUE");
            // A full WAL checkpoint writes the log back into the main file, so the VACUUM that
            // follows can compact it.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside an open transaction, so it runs only when no outer transaction
            // is still active.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override // com.cyrolix.bikeapp.persistence.TrackDatabase
    public TrackDao trackDao() {
        TrackDao trackDao;
        if (this._trackDao != null) {
            return this._trackDao;
        }
        synchronized (this) {
            if (this._trackDao == null) {
                this._trackDao = new TrackDao_Impl(this);
            }
            trackDao = this._trackDao;
        }
        return trackDao;
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(TrackDao.class, Collections.emptyList());
        return hashMap;
    }
}
