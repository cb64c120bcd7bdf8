/*
 * Room migration steps for a separate track database, from version 1 to 4, applied in order of
 * their start and end versions. They rely on a header table that already exists. The first step
 * adds fingerprint, the second and third extend header, and the third also adds matched. Both
 * child tables reference header with ON DELETE CASCADE, so deleting a header also deletes its rows
 * there whenever foreign keys are enforced.
 */
package com.cyrolix.bikeapp.persistence.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object TrackMigrations {
    @JvmField
    val TRACK_MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Origin, destination and eight sample points are stored as flat lat/lon REAL
                // columns, all required, one row per fingerprint.
                database.execSQL("CREATE TABLE IF NOT EXISTS fingerprint (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `headerId` INTEGER NOT NULL, `distance` REAL NOT NULL, `origin_lat` REAL NOT NULL, `origin_lon` REAL NOT NULL, `destination_lat` REAL NOT NULL, `destination_lon` REAL NOT NULL, `sample01_lat` REAL NOT NULL, `sample01_lon` REAL NOT NULL, `sample02_lat` REAL NOT NULL, `sample02_lon` REAL NOT NULL, `sample03_lat` REAL NOT NULL, `sample03_lon` REAL NOT NULL, `sample04_lat` REAL NOT NULL, `sample04_lon` REAL NOT NULL, `sample05_lat` REAL NOT NULL, `sample05_lon` REAL NOT NULL, `sample06_lat` REAL NOT NULL, `sample06_lon` REAL NOT NULL, `sample07_lat` REAL NOT NULL, `sample07_lon` REAL NOT NULL, `sample08_lat` REAL NOT NULL, `sample08_lon` REAL NOT NULL, FOREIGN KEY(`headerId`) REFERENCES `header`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_fingerprint_headerId` ON fingerprint (`headerId`)")
            }
        }
    @JvmField
    val TRACK_MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both columns are nullable, so existing headers get NULL.
                database.execSQL("ALTER TABLE header ADD COLUMN `staticImageUrl` TEXT")
                database.execSQL("ALTER TABLE header ADD COLUMN `imageUrls` TEXT")
            }
        }
    @JvmField
    val TRACK_MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE header ADD COLUMN `funFacts` TEXT")
                database.execSQL("ALTER TABLE header ADD COLUMN `averageSpeed` REAL")
                // SQLite needs a default for an added NOT NULL column, so existing headers get
                // processing 1 and updatedAt 0.
                database.execSQL("ALTER TABLE header ADD COLUMN `processing` INTEGER NOT NULL DEFAULT 1")
                database.execSQL("ALTER TABLE header ADD COLUMN `updatedAt` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE header ADD COLUMN `geojson` BLOB")
                database.execSQL("ALTER TABLE header ADD COLUMN `elevationProfile` TEXT")
                database.execSQL("ALTER TABLE header ADD COLUMN `boundingBox` TEXT")

                // Turn literal 'null' strings into real NULL values.
                database.execSQL("UPDATE header SET imageUrls = NULL WHERE imageUrls LIKE 'null'")
                // SQLite's LIKE ignores ASCII case, so 'NULL' and 'Null' are cleared as well. This
                // statement expects header to already have a competitions column.
                database.execSQL("UPDATE header SET competitions = NULL WHERE competitions LIKE 'null'")

                // matched starts empty, and every row must carry a geojson value.
                database.execSQL("CREATE TABLE IF NOT EXISTS matched (`headerId` INTEGER NOT NULL, `geojson` BLOB NOT NULL, `surface` TEXT, `stress` TEXT, `distanceInMeters` INTEGER, `boundingBox` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`headerId`) REFERENCES `header`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_matched_headerId` ON matched (`headerId`)")
            }
        }
}
