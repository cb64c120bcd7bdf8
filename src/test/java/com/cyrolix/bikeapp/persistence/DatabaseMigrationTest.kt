/*
 * Builds database files as older app versions left them, then opens them through the app's own
 * factories and checks the resulting version and data. oldFile writes the tables with the platform
 * SQLiteDatabase at the path the app's database uses and sets user_version, which Room reads as
 * the version to migrate from. Each test then opens the database through the generated Dagger
 * factory, so the app's real migration chain runs. The test asserts the final version and that a
 * seeded row survives.
 */
package com.cyrolix.bikeapp.persistence

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import com.cyrolix.bikeapp.persistence.prepopulate.DatabasePopulator_Factory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** At start, both database files open at their current versions from the oldest schema they know. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseMigrationTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The databases directory may not exist yet in a fresh test sandbox, hence mkdirs. Statements
     * run in the given order, so tables must be created before their indexes and rows.
     */
    private fun oldFile(name: String, version: Int, vararg sql: String) {
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name).apply { parentFile!!.mkdirs() }, null).use { db ->
            sql.forEach(db::execSQL)
            // Sets SQLite's user_version. use then closes the file, so the app opens it afresh and
            // sees the old version.
            db.version = version
        }
    }

    @Test
    fun appDatabaseMigratesFromVersion2To19KeepingBadges() {
        // The badges table as version 2 had it, with one badge row for user u1.
        oldFile(
            "appDatabase", 2,
            "CREATE TABLE badges (userId TEXT NOT NULL, badgeId TEXT NOT NULL, badgeLevel INTEGER NOT NULL, currentValue INTEGER NOT NULL, nextLevelValue INTEGER NOT NULL, name TEXT, callForAction TEXT, description TEXT, achievement TEXT, partnershipLevel INTEGER NOT NULL, logoURL TEXT, gearURL TEXT, partnerLogoURL TEXT, partnerWeb TEXT, priority INTEGER NOT NULL, timestamp INTEGER NOT NULL, seen INTEGER NOT NULL, PRIMARY KEY(badgeId))",
            "INSERT INTO badges VALUES ('u1', 'distanceB', 2, 40, 100, 'Distance', null, null, null, 0, null, null, null, null, 1, 5, 1)",
        )
        // The populator and the database need each other. The lambda reads database only when
        // invoked, after the assignment below; if the populator asked for it during construction,
        // lateinit would throw.
        lateinit var database: AppDatabase
        val populator = DatabasePopulator_Factory({ context }, { database })
        database = PersistenceModule_ProvideAppDatabaseFactory({ context }, populator).get() as AppDatabase

        // The synchronous DAO call runs on the IO dispatcher, off the test thread.
        val badges = runBlocking { withContext(Dispatchers.IO) { database.badgeDao().loadSync("u1", 0) } }

        // Version 19 shows that every step from 2 was applied.
        assertEquals(19, database.openHelper.readableDatabase.version)
        // The badge keeps both its id and its value through all migrations.
        assertEquals(listOf("distanceB" to 40), badges.map { it.badgeId to it.currentValue })
    }

    @Test
    fun trackDatabaseMigratesFromVersion1To4KeepingRides() {
        // The version 1 track schema with its indexes and one ride header. Its autoincrement id is
        // 1 because the table starts empty.
        oldFile(
            "trackDatabase", 1,
            "CREATE TABLE header (status INTEGER NOT NULL, origin TEXT, destination TEXT, duration INTEGER NOT NULL, distance REAL NOT NULL, startTimestamp INTEGER NOT NULL, endTimestamp INTEGER NOT NULL, remoteAnonTrackId TEXT, remoteAuthTrackId TEXT, trackHash INTEGER NOT NULL, competitions TEXT NOT NULL, gamePoints TEXT, trackLabel TEXT NOT NULL, maxSpeed REAL, elevationGain INTEGER, bikeType TEXT, name TEXT, description TEXT, feedback TEXT, elevations TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE INDEX index_header_startTimestamp ON header (startTimestamp)",
            "CREATE TABLE location (headerId INTEGER NOT NULL, timestamp INTEGER NOT NULL, latitude REAL NOT NULL, longitude REAL NOT NULL, quality INTEGER NOT NULL, segment INTEGER NOT NULL, elevation INTEGER, speed REAL, bearing REAL, accuracy REAL, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(headerId) REFERENCES header(id) ON UPDATE NO ACTION ON DELETE CASCADE)",
            "CREATE INDEX index_location_timestamp ON location (timestamp)",
            "CREATE INDEX index_location_headerId ON location (headerId)",
            "CREATE TABLE navigation (headerId INTEGER NOT NULL, responseId TEXT, planId INTEGER, timestamp INTEGER NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(headerId) REFERENCES header(id) ON UPDATE NO ACTION ON DELETE CASCADE)",
            "CREATE INDEX index_navigation_timestamp ON navigation (timestamp)",
            "CREATE INDEX index_navigation_headerId ON navigation (headerId)",
            "CREATE TABLE geojson (headerId INTEGER NOT NULL, lineStringCoordinates TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(headerId) REFERENCES header(id) ON UPDATE NO ACTION ON DELETE CASCADE)",
            "CREATE INDEX index_geojson_headerId ON geojson (headerId)",
            "INSERT INTO header (status, duration, distance, startTimestamp, endTimestamp, trackHash, competitions, trackLabel, bikeType) VALUES (1, 600000, 2500.0, 1000, 601000, 7, '[]', 'BIKE', 'BIKE')",
        )
        // The track database factory needs only the context.
        val database = PersistenceModule_ProvideTrackDatabaseFactory { context }.get() as TrackDatabase

        // Loads the header inserted above, which has id 1.
        val header = runBlocking { database.trackDao().loadHeaderSuspend(1) }!!

        assertEquals(4, database.openHelper.readableDatabase.version)
        // Compared with zero tolerance, so the stored distance must come through unchanged.
        assertEquals(2500.0, header.distance, 0.0)
        // Rides from before version 4 count as still being processed on the server.
        assertEquals(true, header.processing)
    }
}
