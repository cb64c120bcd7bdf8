/*
 * Room's concrete AppDatabase, which creates, opens, validates and empties fifteen tables and
 * hands out fourteen DAOs. createOpenHelper wraps a RoomOpenHelper delegate in the helper made by
 * the configured factory. The delegate builds the tables on a new file, records the database and
 * starts invalidation tracking on each open, and checks every table against its expected shape.
 * createInvalidationTracker and clearAllTables name the same fifteen tables, so a new table has to
 * appear in createAllTables, dropAllTables, onValidateSchema, the tracker list and clearAllTables
 * alike.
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

import com.cyrolix.bikeapp.data.local.AreaDao;
import com.cyrolix.bikeapp.data.local.AreaDao_Impl;
import com.cyrolix.bikeapp.data.local.MapLayerDao;
import com.cyrolix.bikeapp.data.local.MapLayerDao_Impl;
import com.cyrolix.bikeapp.data.local.MetadataDao;
import com.cyrolix.bikeapp.data.local.MetadataDao_Impl;
import com.cyrolix.bikeapp.data.local.PlanDao;
import com.cyrolix.bikeapp.data.local.PlanDao_Impl;
import com.cyrolix.bikeapp.data.local.SavedPlanDao;
import com.cyrolix.bikeapp.data.local.SavedPlanDao_Impl;
import com.cyrolix.bikeapp.data.local.TripDao;
import com.cyrolix.bikeapp.data.local.TripDao_Impl;
import com.cyrolix.bikeapp.data.local.VehicleDao;
import com.cyrolix.bikeapp.data.local.VehicleDao_Impl;
import com.cyrolix.bikeapp.data.local.games.ChallengeDao;
import com.cyrolix.bikeapp.data.local.games.ChallengeDao_Impl;
import com.cyrolix.bikeapp.data.local.games.CompetitionDao;
import com.cyrolix.bikeapp.data.local.games.CompetitionDao_Impl;
import com.cyrolix.bikeapp.data.local.games.LeaderboardDao;
import com.cyrolix.bikeapp.data.local.games.LeaderboardDao_Impl;
import com.cyrolix.bikeapp.persistence.dao.BadgeDao;
import com.cyrolix.bikeapp.persistence.dao.BadgeDao_Impl;
import com.cyrolix.bikeapp.persistence.dao.CacheDao;
import com.cyrolix.bikeapp.persistence.dao.CacheDao_Impl;
import com.cyrolix.bikeapp.persistence.dao.MessageDao;
import com.cyrolix.bikeapp.persistence.dao.MessageDao_Impl;
import com.cyrolix.bikeapp.persistence.dao.PlaceDao;
import com.cyrolix.bikeapp.persistence.dao.PlaceDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Binds the app tables to AppDatabase at schema version 19, the version the migrations in
 * Migrations lead to. createAllTables builds the same tables, columns, keys and indices as those
 * migrations, so a fresh file and an upgraded one pass the same onValidateSchema.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field starts null and is written once, inside its getter's synchronized block.
     * Because the field is volatile, a thread that reads it outside the lock sees either null or a
     * fully constructed DAO, so after the first call the getters can skip the lock.
     */
    public volatile TripDao _tripDao;
    public volatile PlanDao _planDao;
    public volatile SavedPlanDao _savedPlanDao;
    public volatile PlaceDao _placeDao;
    public volatile AreaDao _areaDao;
    public volatile VehicleDao _vehicleDao;
    public volatile MessageDao _messageDao;
    public volatile MetadataDao _metadataDao;
    public volatile CacheDao _cacheDao;
    public volatile BadgeDao _badgeDao;
    public volatile ChallengeDao _challengeDao;
    public volatile LeaderboardDao _leaderboardDao;
    public volatile CompetitionDao _competitionDao;
    public volatile MapLayerDao _mapLayerDao;

    /**
     * Room calls this while building the database to get the helper it opens the file through.
     * RoomOpenHelper compares the stored version and identity hash with the ones given here. A new
     * file gets createAllTables and onCreate. An older one gets its migrations, between
     * onPreMigrate and onPostMigrate, and then onValidateSchema.
     */
    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Schema version 19. The identity hash written into room_master_table must equal the one
        // passed to RoomOpenHelper below.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(19) {

            // Runs for a new file and after dropAllTables. IF NOT EXISTS keeps a statement from
            // failing when its table is already there, but it also leaves that table unchanged, so
            // a column change has to go through a migration. Every column written here has a twin
            // in onValidateSchema. For example, lat REAL NOT NULL in places pairs with the lat
            // Column of type REAL with notNull true, and changing one without the other fails
            // validation after the next migration.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // PRIMARY KEY(userId, badgeId) keeps one row per badge and user; inserting the
                // same pair again conflicts unless the insert names a conflict strategy. The key
                // order is part of the schema: validation expects userId at key position 1 and
                // badgeId at 2, so listing them the other way round fails it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `badges` (`userId` TEXT NOT NULL, `badgeId` TEXT NOT NULL, `badgeLevel` INTEGER NOT NULL, `currentValue` INTEGER NOT NULL, `nextLevelValue` INTEGER NOT NULL, `name` TEXT, `callForAction` TEXT, `description` TEXT, `achievement` TEXT, `partnershipLevel` INTEGER NOT NULL, `logoURL` TEXT, `gearURL` TEXT, `partnerLogoURL` TEXT, `partnerWeb` TEXT, `priority` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `seen` INTEGER NOT NULL, `disciplineId` TEXT, `modeOfTransport` TEXT, `modesOfTransport` TEXT, PRIMARY KEY(`userId`, `badgeId`))");
                // Nullable INTEGER columns such as position, value, hero and level may hold NULL,
                // while heroOnly may not; SQLite rejects a row without heroOnly before storing it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `leaderboards` (`id` TEXT NOT NULL, `milestones` TEXT, `leaderboardSize` INTEGER, `icon` TEXT, `name` TEXT, `unit` TEXT, `heroOnly` INTEGER NOT NULL, `position` INTEGER, `uid` TEXT, `nickname` TEXT, `value` INTEGER, `hero` INTEGER, `level` INTEGER, `disciplineId` TEXT, `modeOfTransport` TEXT, `modesOfTransport` TEXT, PRIMARY KEY(`id`))");
                // yourValue and maxValue are required integers, while the challenge's start and
                // end are stored as TEXT and may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `challenges` (`id` TEXT NOT NULL, `title` TEXT, `logoURL` TEXT, `disciplineId` TEXT, `yourValue` INTEGER NOT NULL, `maxValue` INTEGER NOT NULL, `unit` TEXT, `challengeStart` TEXT, `challengeEnd` TEXT, `info` TEXT, `friends` TEXT, `milestones` TEXT, `sponsorLogoURL` TEXT, `sponsorLinkURL` TEXT, `priceName` TEXT, `priceLogoURL` TEXT, `priceLinkURL` TEXT, PRIMARY KEY(`id`))");
                // joined is the only required column besides the id key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `competitions` (`id` TEXT NOT NULL, `title` TEXT, `shortcut` TEXT, `webURL` TEXT, `info` TEXT, `signupPageURL` TEXT, `logoURL` TEXT, `competitionStart` TEXT, `competitionEnd` TEXT, `joined` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // created comes first and id second, yet id is the key: the key position comes
                // from the PRIMARY KEY clause, not from where a column sits. Every text column
                // except the two icon URLs is required.
                db.execSQL("CREATE TABLE IF NOT EXISTS `map_layers` (`created` INTEGER, `id` TEXT NOT NULL, `groupId` TEXT NOT NULL, `name` TEXT NOT NULL, `groupName` TEXT NOT NULL, `objectType` TEXT NOT NULL, `fixed` INTEGER NOT NULL, `iconActiveUrl` TEXT, `iconInactiveUrl` TEXT, PRIMARY KEY(`id`))");
                // plan_data is the parent of saved_plans through responseId. The plans payload is
                // a required BLOB, while planHash, savedResponseId and savedPlanId may be null;
                // savedResponseId and savedPlanId carry no foreign key, so SQLite does not check
                // them against saved_plans.
                db.execSQL("CREATE TABLE IF NOT EXISTS `plan_data` (`responseId` TEXT NOT NULL, `plans` BLOB NOT NULL, `planHash` TEXT, `timestamp` INTEGER NOT NULL, `savedResponseId` TEXT, `savedPlanId` INTEGER, PRIMARY KEY(`responseId`))");
                // Each index name joins index, table and column with underscores, and validation
                // compares indices by name. Renaming one here also means changing its
                // TableInfo.Index and renaming it in existing files through a migration.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_plan_data_planHash` ON `plan_data` (`planHash`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_plan_data_timestamp` ON `plan_data` (`timestamp`)");
                // The foreign key ties each saved plan to a plan_data row, and onOpen switches
                // enforcement on. Inserting a saved plan whose responseId is not in plan_data
                // fails. ON DELETE RESTRICT makes deleting a referenced parent fail: with
                // plan_data row r1 and saved_plans row (r1, 0), deleting r1 raises a constraint
                // error until (r1, 0) is gone. ON UPDATE NO ACTION still rejects a key change that
                // would leave (r1, 0) without a parent, checked at the end of the statement.
                db.execSQL("CREATE TABLE IF NOT EXISTS `saved_plans` (`responseId` TEXT NOT NULL, `planId` INTEGER NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `bikeFriendliness` INTEGER NOT NULL, `distanceMeters` INTEGER NOT NULL, `durationSeconds` INTEGER NOT NULL, `planSpecification` TEXT NOT NULL, `savedManually` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`responseId`, `planId`), FOREIGN KEY(`responseId`) REFERENCES `plan_data`(`responseId`) ON UPDATE NO ACTION ON DELETE RESTRICT )");
                // Without this index, SQLite would scan saved_plans for child rows each time a
                // plan_data row is deleted or its key changes; with it, that check looks them up
                // by responseId.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_saved_plans_responseId` ON `saved_plans` (`responseId`)");
                // One row per table name with the time of its last update; writing the same name
                // again conflicts on the key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `table_metadata` (`foreignTableName` TEXT NOT NULL, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`foreignTableName`))");
                // id is an INTEGER key without AUTOINCREMENT. Eleven of the thirteen columns are
                // NOT NULL, and only partnerId and createdBy may be null, so photoUrls, labels,
                // bikeTypes and areas each need a value in every row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `trip_overview` (`id` INTEGER NOT NULL, `operatorTripId` TEXT NOT NULL, `photoUrls` TEXT NOT NULL, `category` TEXT NOT NULL, `lengthInMeters` INTEGER NOT NULL, `distanceToTripOriginInMeters` INTEGER NOT NULL, `name` TEXT NOT NULL, `characteristic` TEXT NOT NULL, `labels` TEXT NOT NULL, `bikeTypes` TEXT NOT NULL, `areas` TEXT NOT NULL, `partnerId` TEXT, `createdBy` TEXT, PRIMARY KEY(`id`))");
                // area.countryId is nullable TEXT with no foreign key to country, so an area may
                // name a country that has no row, or none at all.
                db.execSQL("CREATE TABLE IF NOT EXISTS `area` (`id` TEXT NOT NULL, `countryId` TEXT, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `country` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // id is declared second to last and is the key. AUTOINCREMENT makes SQLite assign
                // a fresh id when a row is inserted without one, and never reuse the id of a
                // deleted row. remoteId may be null, while type, updatedAt and visible are
                // required.
                db.execSQL("CREATE TABLE IF NOT EXISTS `vehicle` (`remoteId` TEXT, `updatedAt` INTEGER NOT NULL, `type` TEXT NOT NULL, `name` TEXT, `brand` TEXT, `batteryCapacityInWh` INTEGER, `motorPowerInW` INTEGER, `motorTorqueInNm` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `visible` INTEGER NOT NULL)");
                // created, displayFrom, validUntil and status are required integers, while type
                // and watermark may be left out. The TEXT id keeps one row per message id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `created` INTEGER NOT NULL, `displayFrom` INTEGER NOT NULL, `validUntil` INTEGER NOT NULL, `status` INTEGER NOT NULL, `screen` TEXT, `title` TEXT, `body` TEXT, `imageUrl` TEXT, `actionLabel` TEXT, `actionUri` TEXT, `options` TEXT, `type` INTEGER, `watermark` INTEGER, PRIMARY KEY(`id`))");
                // One entry per name: creationTimestamp is required, while hash and data may be
                // null, so an entry can exist with no stored data.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cache` (`name` TEXT NOT NULL, `creationTimestamp` INTEGER NOT NULL, `hash` TEXT, `data` TEXT, PRIMARY KEY(`name`))");
                // Places get their id from AUTOINCREMENT and carry a required placeType; a Place
                // built by UmoGeocoder's toPlace has placeType -9. lat and lon are REAL NOT NULL,
                // so every stored place has a point, while customName and both labels may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `places` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastAccess` INTEGER NOT NULL, `customName` TEXT, `firstLabel` TEXT, `secondLabel` TEXT, `placeType` INTEGER NOT NULL, `region` TEXT, `country` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_places_id` ON `places` (`id`)");
                // This index lets queries that filter or order by lastAccess use an index. Both
                // places indices are also in the validation set, so each must exist in every
                // upgraded file.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_places_lastAccess` ON `places` (`lastAccess`)");
                // room_master_table is not one of the app tables: it is absent from dropAllTables,
                // clearAllTables and the invalidation tracker. The insert uses a fixed id with OR
                // REPLACE, so running it again overwrites the one row instead of adding another.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae9add88f32ca1fb298ca97b3c35053e')");
            }

            // When Room rebuilds the file destructively, it calls this before createAllTables. It
            // drops exactly the fifteen app tables, and SQLite removes each table's indices with
            // it, so no index is dropped by name. room_master_table stays, and the INSERT OR
            // REPLACE in createAllTables then overwrites its single row.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `badges`");
                db.execSQL("DROP TABLE IF EXISTS `leaderboards`");
                db.execSQL("DROP TABLE IF EXISTS `challenges`");
                db.execSQL("DROP TABLE IF EXISTS `competitions`");
                db.execSQL("DROP TABLE IF EXISTS `map_layers`");
                db.execSQL("DROP TABLE IF EXISTS `plan_data`");
                db.execSQL("DROP TABLE IF EXISTS `saved_plans`");
                db.execSQL("DROP TABLE IF EXISTS `table_metadata`");
                db.execSQL("DROP TABLE IF EXISTS `trip_overview`");
                db.execSQL("DROP TABLE IF EXISTS `area`");
                db.execSQL("DROP TABLE IF EXISTS `country`");
                db.execSQL("DROP TABLE IF EXISTS `vehicle`");
                db.execSQL("DROP TABLE IF EXISTS `messages`");
                db.execSQL("DROP TABLE IF EXISTS `cache`");
                db.execSQL("DROP TABLE IF EXISTS `places`");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                // The builder's callbacks run once, when the file is first created (this is where
                // DatabasePopulator is started).
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    // Callbacks run in list order, each on the same db; one that throws ends the
                    // loop, and the later ones are skipped.
                    for (RoomDatabase.Callback callback : AppDatabase_Impl.this.mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set first, so the tracker setup and the open callbacks that follow
                // already find the database this open produced.
                AppDatabase_Impl.this.mDatabase = db;
                // saved_plans references plan_data, so foreign keys are enforced on every open.
                db.execSQL("PRAGMA foreign_keys = ON");
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : AppDatabase_Impl.this.mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            // Before any migration runs, triggers that keep full-text tables in sync are removed
            // from the file; createAllTables makes no full-text table, so nothing in this schema
            // relies on them.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Left empty: with no full-text tables in this schema, there are no sync triggers to
            // put back after a migration.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Each TableInfo.Column gives the name, the SQL type, whether the column is NOT NULL,
            // and its position in the primary key, 0 when it is not part of it. For example,
            // Column with badgeId, TEXT, true, 2 is the second key column of badges. A false
            // result carries the table, its entity class and both descriptions, and Room fails the
            // open with an exception quoting that text. Each HashMap is sized to its table's
            // column count, 20 for badges.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each table is compared by column (name, type, NOT NULL, key position), foreign
                // key and index with what the file holds; the first mismatch ends validation.
                HashMap<String, TableInfo.Column> columns1 = new HashMap<>(20);
                columns1.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                columns1.put("badgeId", new TableInfo.Column("badgeId", "TEXT", true, 2, null, 1));
                columns1.put("badgeLevel", new TableInfo.Column("badgeLevel", "INTEGER", true, 0, null, 1));
                columns1.put("currentValue", new TableInfo.Column("currentValue", "INTEGER", true, 0, null, 1));
                columns1.put("nextLevelValue", new TableInfo.Column("nextLevelValue", "INTEGER", true, 0, null, 1));
                columns1.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                columns1.put("callForAction", new TableInfo.Column("callForAction", "TEXT", false, 0, null, 1));
                columns1.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                columns1.put("achievement", new TableInfo.Column("achievement", "TEXT", false, 0, null, 1));
                columns1.put("partnershipLevel", new TableInfo.Column("partnershipLevel", "INTEGER", true, 0, null, 1));
                columns1.put("logoURL", new TableInfo.Column("logoURL", "TEXT", false, 0, null, 1));
                columns1.put("gearURL", new TableInfo.Column("gearURL", "TEXT", false, 0, null, 1));
                columns1.put("partnerLogoURL", new TableInfo.Column("partnerLogoURL", "TEXT", false, 0, null, 1));
                columns1.put("partnerWeb", new TableInfo.Column("partnerWeb", "TEXT", false, 0, null, 1));
                columns1.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
                columns1.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                columns1.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0, null, 1));
                columns1.put("disciplineId", new TableInfo.Column("disciplineId", "TEXT", false, 0, null, 1));
                columns1.put("modeOfTransport", new TableInfo.Column("modeOfTransport", "TEXT", false, 0, null, 1));
                columns1.put("modesOfTransport", new TableInfo.Column("modesOfTransport", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys1 = new HashSet<>(0);
                HashSet<TableInfo.Index> indices1 = new HashSet<>(0);
                // TableInfo.read describes the table as the file holds it now; a table missing
                // from the file reads back with no columns, so it never equals the expected shape
                // and fails here.
                TableInfo info1 = new TableInfo("badges", columns1, foreignKeys1, indices1);
                TableInfo existing1 = TableInfo.read(db, "badges");
                if (!info1.equals(existing1)) {
                    // The entity class in the message names the model whose fields the badges
                    // columns have to match.
                    return new RoomOpenHelper.ValidationResult(false, "badges(com.cyrolix.bikeapp.persistence.model.Badge).\n Expected:\n" + info1 + "\n Found:\n" + existing1);
                }
                HashMap<String, TableInfo.Column> columns2 = new HashMap<>(16);
                columns2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columns2.put("milestones", new TableInfo.Column("milestones", "TEXT", false, 0, null, 1));
                columns2.put("leaderboardSize", new TableInfo.Column("leaderboardSize", "INTEGER", false, 0, null, 1));
                columns2.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
                columns2.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                columns2.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, 1));
                // heroOnly is the one required column of leaderboards besides id, matching its NOT
                // NULL in createAllTables.
                columns2.put("heroOnly", new TableInfo.Column("heroOnly", "INTEGER", true, 0, null, 1));
                columns2.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, 1));
                columns2.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
                columns2.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, 1));
                columns2.put("value", new TableInfo.Column("value", "INTEGER", false, 0, null, 1));
                columns2.put("hero", new TableInfo.Column("hero", "INTEGER", false, 0, null, 1));
                columns2.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, 1));
                columns2.put("disciplineId", new TableInfo.Column("disciplineId", "TEXT", false, 0, null, 1));
                columns2.put("modeOfTransport", new TableInfo.Column("modeOfTransport", "TEXT", false, 0, null, 1));
                columns2.put("modesOfTransport", new TableInfo.Column("modesOfTransport", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys2 = new HashSet<>(0);
                HashSet<TableInfo.Index> indices2 = new HashSet<>(0);
                TableInfo info2 = new TableInfo("leaderboards", columns2, foreignKeys2, indices2);
                TableInfo existing2 = TableInfo.read(db, "leaderboards");
                if (!info2.equals(existing2)) {
                    return new RoomOpenHelper.ValidationResult(false, "leaderboards(com.cyrolix.bikeapp.data.model.Leaderboard).\n Expected:\n" + info2 + "\n Found:\n" + existing2);
                }
                HashMap<String, TableInfo.Column> columns3 = new HashMap<>(17);
                columns3.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columns3.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                columns3.put("logoURL", new TableInfo.Column("logoURL", "TEXT", false, 0, null, 1));
                columns3.put("disciplineId", new TableInfo.Column("disciplineId", "TEXT", false, 0, null, 1));
                columns3.put("yourValue", new TableInfo.Column("yourValue", "INTEGER", true, 0, null, 1));
                columns3.put("maxValue", new TableInfo.Column("maxValue", "INTEGER", true, 0, null, 1));
                columns3.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, 1));
                columns3.put("challengeStart", new TableInfo.Column("challengeStart", "TEXT", false, 0, null, 1));
                columns3.put("challengeEnd", new TableInfo.Column("challengeEnd", "TEXT", false, 0, null, 1));
                columns3.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
                columns3.put("friends", new TableInfo.Column("friends", "TEXT", false, 0, null, 1));
                columns3.put("milestones", new TableInfo.Column("milestones", "TEXT", false, 0, null, 1));
                columns3.put("sponsorLogoURL", new TableInfo.Column("sponsorLogoURL", "TEXT", false, 0, null, 1));
                columns3.put("sponsorLinkURL", new TableInfo.Column("sponsorLinkURL", "TEXT", false, 0, null, 1));
                columns3.put("priceName", new TableInfo.Column("priceName", "TEXT", false, 0, null, 1));
                columns3.put("priceLogoURL", new TableInfo.Column("priceLogoURL", "TEXT", false, 0, null, 1));
                columns3.put("priceLinkURL", new TableInfo.Column("priceLinkURL", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys3 = new HashSet<>(0);
                HashSet<TableInfo.Index> indices3 = new HashSet<>(0);
                TableInfo info3 = new TableInfo("challenges", columns3, foreignKeys3, indices3);
                TableInfo existing3 = TableInfo.read(db, "challenges");
                if (!info3.equals(existing3)) {
                    return new RoomOpenHelper.ValidationResult(false, "challenges(com.cyrolix.bikeapp.data.model.Challenge).\n Expected:\n" + info3 + "\n Found:\n" + existing3);
                }
                HashMap<String, TableInfo.Column> columns4 = new HashMap<>(10);
                columns4.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columns4.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                columns4.put("shortcut", new TableInfo.Column("shortcut", "TEXT", false, 0, null, 1));
                columns4.put("webURL", new TableInfo.Column("webURL", "TEXT", false, 0, null, 1));
                columns4.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
                columns4.put("signupPageURL", new TableInfo.Column("signupPageURL", "TEXT", false, 0, null, 1));
                columns4.put("logoURL", new TableInfo.Column("logoURL", "TEXT", false, 0, null, 1));
                columns4.put("competitionStart", new TableInfo.Column("competitionStart", "TEXT", false, 0, null, 1));
                columns4.put("competitionEnd", new TableInfo.Column("competitionEnd", "TEXT", false, 0, null, 1));
                columns4.put("joined", new TableInfo.Column("joined", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys4 = new HashSet<>(0);
                HashSet<TableInfo.Index> indices4 = new HashSet<>(0);
                TableInfo info4 = new TableInfo("competitions", columns4, foreignKeys4, indices4);
                TableInfo existing4 = TableInfo.read(db, "competitions");
                if (!info4.equals(existing4)) {
                    return new RoomOpenHelper.ValidationResult(false, "competitions(com.cyrolix.bikeapp.core.data.model.Competition).\n Expected:\n" + info4 + "\n Found:\n" + existing4);
                }
                HashMap<String, TableInfo.Column> columns5 = new HashMap<>(9);
                // Column order here has no meaning: the columns sit in a HashMap and are matched
                // by name, so created can come first while id is still key position 1.
                columns5.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, 1));
                columns5.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columns5.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 0, null, 1));
                columns5.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                columns5.put("groupName", new TableInfo.Column("groupName", "TEXT", true, 0, null, 1));
                columns5.put("objectType", new TableInfo.Column("objectType", "TEXT", true, 0, null, 1));
                columns5.put("fixed", new TableInfo.Column("fixed", "INTEGER", true, 0, null, 1));
                columns5.put("iconActiveUrl", new TableInfo.Column("iconActiveUrl", "TEXT", false, 0, null, 1));
                columns5.put("iconInactiveUrl", new TableInfo.Column("iconInactiveUrl", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys5 = new HashSet<>(0);
                HashSet<TableInfo.Index> indices5 = new HashSet<>(0);
                TableInfo info5 = new TableInfo("map_layers", columns5, foreignKeys5, indices5);
                TableInfo existing5 = TableInfo.read(db, "map_layers");
                if (!info5.equals(existing5)) {
                    return new RoomOpenHelper.ValidationResult(false, "map_layers(com.cyrolix.bikeapp.core.data.model.MapLayer).\n Expected:\n" + info5 + "\n Found:\n" + existing5);
                }
                HashMap<String, TableInfo.Column> columns6 = new HashMap<>(6);
                columns6.put("responseId", new TableInfo.Column("responseId", "TEXT", true, 1, null, 1));
                columns6.put("plans", new TableInfo.Column("plans", "BLOB", true, 0, null, 1));
                columns6.put("planHash", new TableInfo.Column("planHash", "TEXT", false, 0, null, 1));
                columns6.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                columns6.put("savedResponseId", new TableInfo.Column("savedResponseId", "TEXT", false, 0, null, 1));
                columns6.put("savedPlanId", new TableInfo.Column("savedPlanId", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys6 = new HashSet<>(0);
                // Indices are compared as a set by name, uniqueness and column list, and both here
                // are non-unique; an extra or renamed index in the file makes the tables unequal.
                HashSet<TableInfo.Index> indices6 = new HashSet<>(2);
                indices6.add(new TableInfo.Index("index_plan_data_planHash", false, Arrays.asList("planHash")));
                indices6.add(new TableInfo.Index("index_plan_data_timestamp", false, Arrays.asList("timestamp")));
                TableInfo info6 = new TableInfo("plan_data", columns6, foreignKeys6, indices6);
                TableInfo existing6 = TableInfo.read(db, "plan_data");
                if (!info6.equals(existing6)) {
                    return new RoomOpenHelper.ValidationResult(false, "plan_data(com.cyrolix.bikeapp.data.model.plan.PlanData).\n Expected:\n" + info6 + "\n Found:\n" + existing6);
                }
                HashMap<String, TableInfo.Column> columns7 = new HashMap<>(10);
                columns7.put("responseId", new TableInfo.Column("responseId", "TEXT", true, 1, null, 1));
                columns7.put("planId", new TableInfo.Column("planId", "INTEGER", true, 2, null, 1));
                columns7.put("start", new TableInfo.Column("start", "TEXT", true, 0, null, 1));
                columns7.put("end", new TableInfo.Column("end", "TEXT", true, 0, null, 1));
                columns7.put("bikeFriendliness", new TableInfo.Column("bikeFriendliness", "INTEGER", true, 0, null, 1));
                columns7.put("distanceMeters", new TableInfo.Column("distanceMeters", "INTEGER", true, 0, null, 1));
                columns7.put("durationSeconds", new TableInfo.Column("durationSeconds", "INTEGER", true, 0, null, 1));
                columns7.put("planSpecification", new TableInfo.Column("planSpecification", "TEXT", true, 0, null, 1));
                columns7.put("savedManually", new TableInfo.Column("savedManually", "INTEGER", true, 0, null, 1));
                columns7.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys7 = new HashSet<>(1);
                // The arguments are the parent table, the ON DELETE action, the ON UPDATE action,
                // the child columns and the parent columns, matching the FOREIGN KEY clause of
                // saved_plans. A saved_plans table rebuilt by a migration without ON DELETE
                // RESTRICT would read back a different foreign key and fail here.
                foreignKeys7.add(new TableInfo.ForeignKey("plan_data", "RESTRICT", "NO ACTION", Arrays.asList("responseId"), Arrays.asList("responseId")));
                HashSet<TableInfo.Index> indices7 = new HashSet<>(1);
                indices7.add(new TableInfo.Index("index_saved_plans_responseId", false, Arrays.asList("responseId")));
                TableInfo info7 = new TableInfo("saved_plans", columns7, foreignKeys7, indices7);
                TableInfo existing7 = TableInfo.read(db, "saved_plans");
                if (!info7.equals(existing7)) {
                    return new RoomOpenHelper.ValidationResult(false, "saved_plans(com.cyrolix.bikeapp.data.model.SavedPlan).\n Expected:\n" + info7 + "\n Found:\n" + existing7);
                }
                HashMap<String, TableInfo.Column> columns8 = new HashMap<>(2);
                columns8.put("foreignTableName", new TableInfo.Column("foreignTableName", "TEXT", true, 1, null, 1));
                columns8.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys8 = new HashSet<>(0);
                HashSet<TableInfo.Index> indices8 = new HashSet<>(0);
                TableInfo info8 = new TableInfo("table_metadata", columns8, foreignKeys8, indices8);
                TableInfo existing8 = TableInfo.read(db, "table_metadata");
                if (!info8.equals(existing8)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_metadata(com.cyrolix.bikeapp.data.model.TableMetadata).\n Expected:\n" + info8 + "\n Found:\n" + existing8);
                }
                HashMap<String, TableInfo.Column> columns9 = new HashMap<>(13);
                // trip_overview keys on an INTEGER id, while messages, challenges and leaderboards
                // key on TEXT ids.
                columns9.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns9.put("operatorTripId", new TableInfo.Column("operatorTripId", "TEXT", true, 0, null, 1));
                columns9.put("photoUrls", new TableInfo.Column("photoUrls", "TEXT", true, 0, null, 1));
                columns9.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                columns9.put("lengthInMeters", new TableInfo.Column("lengthInMeters", "INTEGER", true, 0, null, 1));
                columns9.put("distanceToTripOriginInMeters", new TableInfo.Column("distanceToTripOriginInMeters", "INTEGER", true, 0, null, 1));
                columns9.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                columns9.put("characteristic", new TableInfo.Column("characteristic", "TEXT", true, 0, null, 1));
                columns9.put("labels", new TableInfo.Column("labels", "TEXT", true, 0, null, 1));
                columns9.put("bikeTypes", new TableInfo.Column("bikeTypes", "TEXT", true, 0, null, 1));
                columns9.put("areas", new TableInfo.Column("areas", "TEXT", true, 0, null, 1));
                columns9.put("partnerId", new TableInfo.Column("partnerId", "TEXT", false, 0, null, 1));
                columns9.put("createdBy", new TableInfo.Column("createdBy", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys9 = new HashSet<>(0);
                HashSet<TableInfo.Index> indices9 = new HashSet<>(0);
                TableInfo info9 = new TableInfo("trip_overview", columns9, foreignKeys9, indices9);
                TableInfo existing9 = TableInfo.read(db, "trip_overview");
                if (!info9.equals(existing9)) {
                    return new RoomOpenHelper.ValidationResult(false, "trip_overview(com.cyrolix.bikeapp.data.model.TripOverview).\n Expected:\n" + info9 + "\n Found:\n" + existing9);
                }
                HashMap<String, TableInfo.Column> columns10 = new HashMap<>(3);
                columns10.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                // countryId is nullable and foreignKeys10 stays empty, matching an area table with
                // no link to country.
                columns10.put("countryId", new TableInfo.Column("countryId", "TEXT", false, 0, null, 1));
                columns10.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys10 = new HashSet<>(0);
                HashSet<TableInfo.Index> indices10 = new HashSet<>(0);
                TableInfo info10 = new TableInfo("area", columns10, foreignKeys10, indices10);
                TableInfo existing10 = TableInfo.read(db, "area");
                if (!info10.equals(existing10)) {
                    return new RoomOpenHelper.ValidationResult(false, "area(com.cyrolix.bikeapp.data.model.Area).\n Expected:\n" + info10 + "\n Found:\n" + existing10);
                }
                HashMap<String, TableInfo.Column> columns11 = new HashMap<>(2);
                columns11.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columns11.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys11 = new HashSet<>(0);
                HashSet<TableInfo.Index> indices11 = new HashSet<>(0);
                TableInfo info11 = new TableInfo("country", columns11, foreignKeys11, indices11);
                TableInfo existing11 = TableInfo.read(db, "country");
                if (!info11.equals(existing11)) {
                    return new RoomOpenHelper.ValidationResult(false, "country(com.cyrolix.bikeapp.data.model.Country).\n Expected:\n" + info11 + "\n Found:\n" + existing11);
                }
                HashMap<String, TableInfo.Column> columns12 = new HashMap<>(10);
                columns12.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, 1));
                columns12.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                columns12.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                columns12.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                columns12.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, 1));
                columns12.put("batteryCapacityInWh", new TableInfo.Column("batteryCapacityInWh", "INTEGER", false, 0, null, 1));
                columns12.put("motorPowerInW", new TableInfo.Column("motorPowerInW", "INTEGER", false, 0, null, 1));
                columns12.put("motorTorqueInNm", new TableInfo.Column("motorTorqueInNm", "INTEGER", false, 0, null, 1));
                // id and visible are required, while the battery and motor figures are nullable
                // INTEGERs, so a row may leave any of them out.
                columns12.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns12.put("visible", new TableInfo.Column("visible", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys12 = new HashSet<>(0);
                HashSet<TableInfo.Index> indices12 = new HashSet<>(0);
                TableInfo info12 = new TableInfo("vehicle", columns12, foreignKeys12, indices12);
                TableInfo existing12 = TableInfo.read(db, "vehicle");
                if (!info12.equals(existing12)) {
                    return new RoomOpenHelper.ValidationResult(false, "vehicle(com.cyrolix.bikeapp.data.model.Vehicle).\n Expected:\n" + info12 + "\n Found:\n" + existing12);
                }
                HashMap<String, TableInfo.Column> columns13 = new HashMap<>(14);
                columns13.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columns13.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
                columns13.put("displayFrom", new TableInfo.Column("displayFrom", "INTEGER", true, 0, null, 1));
                columns13.put("validUntil", new TableInfo.Column("validUntil", "INTEGER", true, 0, null, 1));
                columns13.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                columns13.put("screen", new TableInfo.Column("screen", "TEXT", false, 0, null, 1));
                columns13.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                columns13.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
                columns13.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
                columns13.put("actionLabel", new TableInfo.Column("actionLabel", "TEXT", false, 0, null, 1));
                columns13.put("actionUri", new TableInfo.Column("actionUri", "TEXT", false, 0, null, 1));
                columns13.put("options", new TableInfo.Column("options", "TEXT", false, 0, null, 1));
                columns13.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
                columns13.put("watermark", new TableInfo.Column("watermark", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys13 = new HashSet<>(0);
                HashSet<TableInfo.Index> indices13 = new HashSet<>(0);
                TableInfo info13 = new TableInfo("messages", columns13, foreignKeys13, indices13);
                TableInfo existing13 = TableInfo.read(db, "messages");
                if (!info13.equals(existing13)) {
                    return new RoomOpenHelper.ValidationResult(false, "messages(com.cyrolix.bikeapp.persistence.model.MessageRecord).\n Expected:\n" + info13 + "\n Found:\n" + existing13);
                }
                HashMap<String, TableInfo.Column> columns14 = new HashMap<>(4);
                columns14.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                columns14.put("creationTimestamp", new TableInfo.Column("creationTimestamp", "INTEGER", true, 0, null, 1));
                columns14.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, 1));
                columns14.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys14 = new HashSet<>(0);
                HashSet<TableInfo.Index> indices14 = new HashSet<>(0);
                TableInfo info14 = new TableInfo("cache", columns14, foreignKeys14, indices14);
                TableInfo existing14 = TableInfo.read(db, "cache");
                if (!info14.equals(existing14)) {
                    return new RoomOpenHelper.ValidationResult(false, "cache(com.cyrolix.bikeapp.persistence.model.CacheEntity).\n Expected:\n" + info14 + "\n Found:\n" + existing14);
                }
                HashMap<String, TableInfo.Column> columns15 = new HashMap<>(10);
                columns15.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns15.put("lastAccess", new TableInfo.Column("lastAccess", "INTEGER", true, 0, null, 1));
                columns15.put("customName", new TableInfo.Column("customName", "TEXT", false, 0, null, 1));
                columns15.put("firstLabel", new TableInfo.Column("firstLabel", "TEXT", false, 0, null, 1));
                columns15.put("secondLabel", new TableInfo.Column("secondLabel", "TEXT", false, 0, null, 1));
                columns15.put("placeType", new TableInfo.Column("placeType", "INTEGER", true, 0, null, 1));
                columns15.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, 1));
                columns15.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
                // lat and lon must be REAL and NOT NULL in the file, as createAllTables makes
                // them.
                columns15.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
                columns15.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys15 = new HashSet<>(0);
                HashSet<TableInfo.Index> indices15 = new HashSet<>(2);
                indices15.add(new TableInfo.Index("index_places_id", false, Arrays.asList("id")));
                indices15.add(new TableInfo.Index("index_places_lastAccess", false, Arrays.asList("lastAccess")));
                TableInfo info15 = new TableInfo("places", columns15, foreignKeys15, indices15);
                TableInfo existing15 = TableInfo.read(db, "places");
                if (!info15.equals(existing15)) {
                    return new RoomOpenHelper.ValidationResult(false, "places(com.cyrolix.bikeapp.persistence.model.Place).\n Expected:\n" + info15 + "\n Found:\n" + existing15);
                }
                // Reached only when all fifteen tables matched; a valid result carries no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ae9add88f32ca1fb298ca97b3c35053e", "e35053c3b79ac892bf1ac23f88dda9ea");
        // The context is checked after the delegate is built but before the factory is asked for a
        // helper, so a configuration without one fails with IllegalArgumentException and no helper
        // is made.
        Context context = databaseConfiguration.context;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The two false flags are useNoBackupDirectory and allowDataLossOnRecovery, both off here.
        // The configured factory decides which SQLite helper opens the file named by
        // databaseConfiguration.name, with roomOpenHelper as its callback.
        return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, databaseConfiguration.name, roomOpenHelper, false, false));
    }

    /**
     * The two empty maps mean no table has shadow tables and no view maps onto tables. The fifteen
     * names are the only tables observers can watch, so a table left off this list cannot be
     * observed.
     */
    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "badges", "leaderboards", "challenges", "competitions", "map_layers", "plan_data", "saved_plans", "table_metadata", "trip_overview", "area", "country", "vehicle", "messages", "cache", "places");
    }

    /**
     * Empties every app table in one transaction while keeping the schema and room_master_table.
     * assertNotMainThread rejects a call made on the main thread unless the builder allowed
     * main-thread queries; the deletes, checkpoint and VACUUM below all run on the caller's
     * thread.
     */
    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Foreign keys are switched off so the tables can be emptied in any order.
            db.execSQL("PRAGMA foreign_keys = FALSE");
            beginTransaction();
            db.execSQL("DELETE FROM `badges`");
            db.execSQL("DELETE FROM `leaderboards`");
            db.execSQL("DELETE FROM `challenges`");
            db.execSQL("DELETE FROM `competitions`");
            db.execSQL("DELETE FROM `map_layers`");
            db.execSQL("DELETE FROM `plan_data`");
            db.execSQL("DELETE FROM `saved_plans`");
            db.execSQL("DELETE FROM `table_metadata`");
            db.execSQL("DELETE FROM `trip_overview`");
            db.execSQL("DELETE FROM `area`");
            db.execSQL("DELETE FROM `country`");
            db.execSQL("DELETE FROM `vehicle`");
            db.execSQL("DELETE FROM `messages`");
            db.execSQL("DELETE FROM `cache`");
            db.execSQL("DELETE FROM `places`");
            // Marked successful only after all fifteen deletes; if any one throws, endTransaction
            // rolls the whole batch back and no table is emptied.
            setTransactionSuccessful();
        } finally {
            // The finally block restores foreign keys even when a delete failed, so later
            // statements on this connection are checked again as onOpen set up.
            endTransaction();
            db.execSQL("PRAGMA foreign_keys = TRUE");
            // A FULL checkpoint copies the write-ahead log into the main file, waiting for readers
            // where needed; the returned cursor is closed at once because only the side effect
            // matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds
            // one, for example when clearAllTables is called from inside runInTransaction. The
            // rows are still gone, but the file does not shrink until a later VACUUM.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Each DAO getter uses double-checked locking. The first read skips the lock once the field is
     * set, and the second read inside synchronized(this) keeps two threads that both saw null from
     * building two DAOs. For example, threads A and B call tripDao at once and both find null; A
     * takes the lock and creates TripDao_Impl, then B takes it, sees the field set and returns the
     * same instance. All fourteen getters lock on this database object, so first calls to
     * different DAOs wait for each other.
     */
    @Override // com.cyrolix.bikeapp.persistence.AppDatabase
    public TripDao tripDao() {
        if (this._tripDao != null) {
            return this._tripDao;
        }
        synchronized (this) {
            if (this._tripDao == null) {
                this._tripDao = new TripDao_Impl(this);
            }
            return this._tripDao;
        }
    }

    @Override // com.cyrolix.bikeapp.persistence.AppDatabase
    public PlanDao planDao() {
        if (this._planDao != null) {
            return this._planDao;
        }
        synchronized (this) {
            if (this._planDao == null) {
                this._planDao = new PlanDao_Impl(this);
            }
            return this._planDao;
        }
    }

    @Override // com.cyrolix.bikeapp.persistence.AppDatabase
    public SavedPlanDao savedPlanDao() {
        if (this._savedPlanDao != null) {
            return this._savedPlanDao;
        }
        synchronized (this) {
            if (this._savedPlanDao == null) {
                this._savedPlanDao = new SavedPlanDao_Impl(this);
            }
            return this._savedPlanDao;
        }
    }

    @Override // com.cyrolix.bikeapp.persistence.AppDatabase
    public PlaceDao placeDao() {
        if (this._placeDao != null) {
            return this._placeDao;
        }
        synchronized (this) {
            if (this._placeDao == null) {
                this._placeDao = new PlaceDao_Impl(this);
            }
            return this._placeDao;
        }
    }

    @Override // com.cyrolix.bikeapp.persistence.AppDatabase
    public AreaDao areaDao() {
        if (this._areaDao != null) {
            return this._areaDao;
        }
        synchronized (this) {
            if (this._areaDao == null) {
                this._areaDao = new AreaDao_Impl(this);
            }
            return this._areaDao;
        }
    }

    @Override // com.cyrolix.bikeapp.persistence.AppDatabase
    public VehicleDao vehicleDao() {
        if (this._vehicleDao != null) {
            return this._vehicleDao;
        }
        synchronized (this) {
            if (this._vehicleDao == null) {
                this._vehicleDao = new VehicleDao_Impl(this);
            }
            return this._vehicleDao;
        }
    }

    @Override // com.cyrolix.bikeapp.persistence.AppDatabase
    public MessageDao messageDao() {
        if (this._messageDao != null) {
            return this._messageDao;
        }
        synchronized (this) {
            if (this._messageDao == null) {
                this._messageDao = new MessageDao_Impl(this);
            }
            return this._messageDao;
        }
    }

    @Override // com.cyrolix.bikeapp.persistence.AppDatabase
    public MetadataDao metadataDao() {
        if (this._metadataDao != null) {
            return this._metadataDao;
        }
        synchronized (this) {
            if (this._metadataDao == null) {
                this._metadataDao = new MetadataDao_Impl(this);
            }
            return this._metadataDao;
        }
    }

    @Override // com.cyrolix.bikeapp.persistence.AppDatabase
    public CacheDao cacheDao() {
        if (this._cacheDao != null) {
            return this._cacheDao;
        }
        synchronized (this) {
            if (this._cacheDao == null) {
                this._cacheDao = new CacheDao_Impl(this);
            }
            return this._cacheDao;
        }
    }

    @Override // com.cyrolix.bikeapp.persistence.AppDatabase
    public BadgeDao badgeDao() {
        if (this._badgeDao != null) {
            return this._badgeDao;
        }
        synchronized (this) {
            if (this._badgeDao == null) {
                this._badgeDao = new BadgeDao_Impl(this);
            }
            return this._badgeDao;
        }
    }

    @Override // com.cyrolix.bikeapp.persistence.AppDatabase
    public ChallengeDao challengeDao() {
        if (this._challengeDao != null) {
            return this._challengeDao;
        }
        synchronized (this) {
            if (this._challengeDao == null) {
                this._challengeDao = new ChallengeDao_Impl(this);
            }
            return this._challengeDao;
        }
    }

    @Override // com.cyrolix.bikeapp.persistence.AppDatabase
    public LeaderboardDao leaderboardDao() {
        if (this._leaderboardDao != null) {
            return this._leaderboardDao;
        }
        synchronized (this) {
            if (this._leaderboardDao == null) {
                this._leaderboardDao = new LeaderboardDao_Impl(this);
            }
            return this._leaderboardDao;
        }
    }

    @Override // com.cyrolix.bikeapp.persistence.AppDatabase
    public CompetitionDao competitionDao() {
        if (this._competitionDao != null) {
            return this._competitionDao;
        }
        synchronized (this) {
            if (this._competitionDao == null) {
                this._competitionDao = new CompetitionDao_Impl(this);
            }
            return this._competitionDao;
        }
    }

    /**
     * A DAO added to AppDatabase follows the same form: its own volatile field, a getter that
     * builds it once under this lock, and a key in getRequiredTypeConverters.
     */
    @Override // com.cyrolix.bikeapp.persistence.AppDatabase
    public MapLayerDao mapLayerDao() {
        if (this._mapLayerDao != null) {
            return this._mapLayerDao;
        }
        synchronized (this) {
            if (this._mapLayerDao == null) {
                this._mapLayerDao = new MapLayerDao_Impl(this);
            }
            return this._mapLayerDao;
        }
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The DAOs call their converters statically, so no converter instances are needed.
        HashMap<Class<?>, List<Class<?>>> converters = new HashMap<>();
        // One key per DAO getter, fourteen in all, each with an empty list; the map is built anew
        // on every call and names no converter class.
        converters.put(TripDao.class, Collections.<Class<?>>emptyList());
        converters.put(PlanDao.class, Collections.<Class<?>>emptyList());
        converters.put(SavedPlanDao.class, Collections.<Class<?>>emptyList());
        converters.put(PlaceDao.class, Collections.<Class<?>>emptyList());
        converters.put(AreaDao.class, Collections.<Class<?>>emptyList());
        converters.put(VehicleDao.class, Collections.<Class<?>>emptyList());
        converters.put(MessageDao.class, Collections.<Class<?>>emptyList());
        converters.put(MetadataDao.class, Collections.<Class<?>>emptyList());
        converters.put(CacheDao.class, Collections.<Class<?>>emptyList());
        converters.put(BadgeDao.class, Collections.<Class<?>>emptyList());
        converters.put(ChallengeDao.class, Collections.<Class<?>>emptyList());
        converters.put(LeaderboardDao.class, Collections.<Class<?>>emptyList());
        converters.put(CompetitionDao.class, Collections.<Class<?>>emptyList());
        converters.put(MapLayerDao.class, Collections.<Class<?>>emptyList());
        return converters;
    }
}
