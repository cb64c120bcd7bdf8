/*
 * Room Migration objects that step the main database schema from version 2 to 19 by running raw
 * SQL. Each one is exposed as a static field through @JvmField so it can be handed to the database
 * builder. Room chains the steps by their start and end versions and then checks the resulting
 * tables against its entities, so each created table must match the entity schema at that version.
 * Most steps add nullable or defaulted columns; steps that change keys or constraints rebuild a
 * table by copying, dropping and renaming. Version 10 has two routes to 12, and 8 has a step back
 * to 7.
 */
package com.cyrolix.bikeapp.persistence.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrations {
    @JvmField
    val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The id primary key is the column that MessageDao's IGNORE insert checks for
                // duplicates.
                database.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `created` INTEGER NOT NULL, `displayFrom` INTEGER NOT NULL, `validUntil` INTEGER NOT NULL, `status` INTEGER NOT NULL, `screen` TEXT, `title` TEXT, `body` TEXT, `imageUrl` TEXT, `actionLabel` TEXT, `actionUri` TEXT, `options` TEXT, `type` INTEGER, `watermark` INTEGER, PRIMARY KEY(`id`))")
            }
        }
    @JvmField
    val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The name column is the primary key, so the table holds at most one cached entry
                // per name.
                database.execSQL("CREATE TABLE IF NOT EXISTS `cache` (`name` TEXT NOT NULL,  `creationTimestamp` INTEGER NOT NULL, `hash` TEXT, `data` TEXT, PRIMARY KEY (`name`))")
            }
        }
    @JvmField
    val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The new column is nullable, so existing badges get NULL; MIGRATION_6_7 later
                // copies its values into modeOfTransport.
                database.execSQL("ALTER TABLE badges ADD COLUMN gamificationMode TEXT")
            }
        }

    /**
     * Places table since version 6.
     */
    @JvmField
    val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // AUTOINCREMENT stops SQLite from reusing ids of deleted rows. The lastAccess
                // index serves the ORDER BY lastAccess queries in PlaceDao.
                database.execSQL("CREATE TABLE IF NOT EXISTS `places` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastAccess` INTEGER NOT NULL, `customName` TEXT, `firstLabel` TEXT, `secondLabel` TEXT, `placeType` INTEGER NOT NULL, `region` TEXT, `country` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL);")
                database.execSQL("CREATE  INDEX `index_places_id` ON `places` (`id`);")
                database.execSQL("CREATE  INDEX `index_places_lastAccess` ON `places` (`lastAccess`);")
            }
        }
    @JvmField
    val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // migrate gamification
                database.execSQL("ALTER TABLE badges ADD COLUMN disciplineId TEXT")
                database.execSQL("ALTER TABLE badges RENAME TO badges_temp")
                // The rebuilt table has the primary key (userId, badgeId). If the old data holds a
                // duplicate pair, the copy fails and the migration aborts.
                database.execSQL("CREATE TABLE badges (userId TEXT NOT NULL, badgeId TEXT NOT NULL, badgeLevel INTEGER NOT NULL, currentValue INTEGER NOT NULL, nextLevelValue INTEGER NOT NULL, name TEXT, callForAction TEXT, description TEXT, achievement TEXT, partnershipLevel INTEGER NOT NULL, logoURL TEXT, gearURL TEXT, partnerLogoURL TEXT, partnerWeb TEXT, priority INTEGER NOT NULL, timestamp INTEGER NOT NULL, seen INTEGER NOT NULL, disciplineId TEXT, modeOfTransport TEXT, PRIMARY KEY(userId, badgeId))")
                // The copy writes gamificationMode into modeOfTransport. This is the only step
                // that carries those values over, and the old column disappears once badges_temp
                // is dropped.
                database.execSQL("INSERT INTO badges (userId, badgeId, badgeLevel, currentValue, nextLevelValue, name, callForAction, description, achievement, partnershipLevel, logoURL, gearURL, partnerLogoURL, partnerWeb, priority, timestamp, seen, disciplineId, modeOfTransport) SELECT userId, badgeId, badgeLevel, currentValue, nextLevelValue, name, callForAction, description, achievement, partnershipLevel, logoURL, gearURL, partnerLogoURL, partnerWeb, priority, timestamp, seen, disciplineId, gamificationMode FROM badges_temp;")
                database.execSQL("DROP TABLE badges_temp")
                // The leaderboards, challenges and competitions tables start empty; nothing is
                // copied into them.
                database.execSQL("CREATE TABLE IF NOT EXISTS leaderboards (id TEXT NOT NULL, milestones TEXT, leaderboardSize INTEGER, icon TEXT, name TEXT, unit TEXT, heroOnly INTEGER NOT NULL, position INTEGER, uid TEXT, nickname TEXT, value INTEGER, hero INTEGER, level INTEGER, disciplineId TEXT, modeOfTransport TEXT, PRIMARY KEY(id))")
                database.execSQL("CREATE TABLE IF NOT EXISTS challenges (id TEXT NOT NULL, title TEXT, logoURL TEXT, disciplineId TEXT, yourValue INTEGER NOT NULL, maxValue INTEGER NOT NULL, unit TEXT, challengeStart TEXT, challengeEnd TEXT, info TEXT, friends TEXT, milestones TEXT, sponsorLogoURL TEXT, sponsorLinkURL TEXT, priceName TEXT, priceLogoURL TEXT, priceLinkURL TEXT, PRIMARY KEY(id))")
                database.execSQL("CREATE TABLE IF NOT EXISTS competitions (id TEXT NOT NULL, title TEXT, shortcut TEXT, webURL TEXT, info TEXT, signupPageURL TEXT, logoURL TEXT, competitionStart TEXT, competitionEnd TEXT, joined INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }
        }
    @JvmField
    val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS map_layers (`created` INTEGER, `id` TEXT NOT NULL, `groupId` TEXT NOT NULL, `name` TEXT NOT NULL, `groupName` TEXT NOT NULL, `objectType` TEXT NOT NULL, `fixed` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }
        }
    /**
     * Downgrade step that reverses MIGRATION_7_8 by dropping map_layers together with its rows.
     */
    @JvmField
    val MIGRATION_8_7: Migration = object : Migration(8, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE map_layers")
            }
        }
    @JvmField
    val MIGRATION_8_9: Migration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS saved_plans (`responseId` TEXT NOT NULL, `planId` INTEGER NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `bikeFriendliness` INTEGER NOT NULL, PRIMARY KEY(`responseId`, `planId`))")
            }
        }
    @JvmField
    val MIGRATION_9_10: Migration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Dropping and recreating the table discards every saved plan; only the new shape,
                // with distanceMeters and planSpecification, remains.
                database.execSQL("DROP TABLE saved_plans")
                database.execSQL("CREATE TABLE IF NOT EXISTS saved_plans (`responseId` TEXT NOT NULL, `planId` INTEGER NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `bikeFriendliness` INTEGER NOT NULL, `distanceMeters` INTEGER NOT NULL, `planSpecification` TEXT NOT NULL, PRIMARY KEY(`responseId`, `planId`))")
            }
        }
    /**
     * Direct route from 10 to 12. Its calendar_events table is identical to the one
     * MIGRATION_11_12 builds, so both routes end with the same schema.
     */
    @JvmField
    val MIGRATION_10_12: Migration = object : Migration(10, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `calendar_events` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `locationText` TEXT NOT NULL, `eventUrl` TEXT, `photoUrl` TEXT, `type` TEXT NOT NULL, `raceTypes` TEXT, `open` INTEGER, `childrenFriendly` INTEGER, `freshTimestamp` INTEGER NOT NULL, `lat` REAL, `lon` REAL, PRIMARY KEY(`id`))")
            }
        }
    @JvmField
    val MIGRATION_10_11: Migration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This version-11 shape is different: description and open are NOT NULL, and
                // locationText, raceTypes, childrenFriendly, lat and lon do not exist.
                database.execSQL("CREATE TABLE IF NOT EXISTS calendar_events (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `eventUrl` TEXT, `photoUrl` TEXT, `type` TEXT NOT NULL, `open` INTEGER NOT NULL, `freshTimestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }
        }
    @JvmField
    val MIGRATION_11_12: Migration = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Dropping the table first discards stored events; it is then rebuilt in the
                // version-12 shape.
                database.execSQL("DROP TABLE calendar_events")
                database.execSQL("CREATE TABLE IF NOT EXISTS `calendar_events` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `locationText` TEXT NOT NULL, `eventUrl` TEXT, `photoUrl` TEXT, `type` TEXT NOT NULL, `raceTypes` TEXT, `open` INTEGER, `childrenFriendly` INTEGER, `freshTimestamp` INTEGER NOT NULL, `lat` REAL, `lon` REAL, PRIMARY KEY(`id`))")
            }
        }
    @JvmField
    val MIGRATION_12_13: Migration = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // map_layers was created in MIGRATION_7_8, and both icon columns are added as
                // nullable.
                database.execSQL("ALTER TABLE map_layers ADD COLUMN `iconActiveUrl` TEXT")
                database.execSQL("ALTER TABLE map_layers ADD COLUMN `iconInactiveUrl` TEXT")
            }
        }
    @JvmField
    val MIGRATION_13_14: Migration = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // All four tables are new and start empty.
                database.execSQL("CREATE TABLE IF NOT EXISTS table_metadata (`foreignTableName` TEXT NOT NULL, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`foreignTableName`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS trip_overview (`id` INTEGER NOT NULL, `operatorTripId` TEXT NOT NULL, `photoUrls` TEXT NOT NULL, `category` TEXT NOT NULL, `lengthInMeters` INTEGER NOT NULL, `distanceToTripOriginInMeters` INTEGER NOT NULL, `name` TEXT NOT NULL, `characteristic` TEXT NOT NULL, `labels` TEXT NOT NULL, `bikeTypes` TEXT NOT NULL, `areas` TEXT NOT NULL, PRIMARY KEY(`id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS area (`id` TEXT NOT NULL, `countryId` TEXT, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS country (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }
    @JvmField
    val MIGRATION_14_15: Migration = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite needs a default when a NOT NULL column is added. Existing plans therefore
                // get savedManually 1, and timestamp and durationSeconds 0.
                database.execSQL("ALTER TABLE saved_plans ADD COLUMN `savedManually` INTEGER DEFAULT 1 NOT NULL")
                database.execSQL("ALTER TABLE saved_plans ADD COLUMN `timestamp` INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE saved_plans ADD COLUMN `durationSeconds` INTEGER DEFAULT 0 NOT NULL")
            }
        }
    @JvmField
    val MIGRATION_15_16: Migration = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS vehicle (`remoteId` TEXT, `updatedAt` INTEGER NOT NULL, `type` TEXT NOT NULL, `name` TEXT, `brand` TEXT, `batteryCapacityInWh` INTEGER, `motorPowerInW` INTEGER, `motorTorqueInNm` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `visible` INTEGER NOT NULL)")
            }
        }
    @JvmField
    val MIGRATION_16_17: Migration = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE trip_overview ADD COLUMN `partnerId` TEXT")
                database.execSQL("ALTER TABLE trip_overview ADD COLUMN `createdBy` TEXT")
            }
        }
    @JvmField
    val MIGRATION_17_18: Migration = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Create plan_data table
                database.execSQL("CREATE TABLE IF NOT EXISTS plan_data (`responseId` TEXT NOT NULL, `plans` BLOB NOT NULL, `planHash` TEXT, `timestamp` INTEGER NOT NULL, `savedResponseId` TEXT, `savedPlanId` INTEGER, PRIMARY KEY(`responseId`))")
                // The index names follow Room's index_<table>_<column> pattern, which lets the
                // schema check after migration find them.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_plan_data_planHash` ON `plan_data` (`planHash`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_plan_data_timestamp` ON `plan_data` (`timestamp`)")

                // Recreate saved_plans table with foreign key constraint
                database.execSQL("CREATE TABLE IF NOT EXISTS saved_plans_new (`responseId` TEXT NOT NULL, `planId` INTEGER NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `bikeFriendliness` INTEGER NOT NULL, `distanceMeters` INTEGER NOT NULL, `durationSeconds` INTEGER NOT NULL, `planSpecification` TEXT NOT NULL, `savedManually` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`responseId`, `planId`), FOREIGN KEY(`responseId`) REFERENCES `plan_data`(`responseId`) ON UPDATE NO ACTION ON DELETE RESTRICT )")
                // SQLite cannot add a foreign key to an existing table. The rows are therefore
                // copied into a new table, the old table is dropped and the new one is renamed.
                // `end` is quoted because END is an SQL keyword.
                database.execSQL("INSERT INTO saved_plans_new (responseId, planId, start, `end`, bikeFriendliness, distanceMeters, durationSeconds, planSpecification, savedManually, timestamp) SELECT responseId, planId, start, `end`, bikeFriendliness, distanceMeters, durationSeconds, planSpecification, savedManually, timestamp FROM saved_plans")
                database.execSQL("DROP TABLE saved_plans")
                database.execSQL("ALTER TABLE saved_plans_new RENAME TO saved_plans")
                // With foreign keys enforced, ON DELETE RESTRICT blocks deleting a plan_data row
                // while a saved plan still references it.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_saved_plans_responseId` ON saved_plans (`responseId`)")
            }
        }

    @JvmField
    val MIGRATION_18_19: Migration = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both columns are nullable, so existing rows get NULL; the earlier
                // modeOfTransport columns stay in place.
                database.execSQL("ALTER TABLE badges ADD COLUMN `modesOfTransport` TEXT")
                database.execSQL("ALTER TABLE leaderboards ADD COLUMN `modesOfTransport` TEXT")
            }
        }
}
