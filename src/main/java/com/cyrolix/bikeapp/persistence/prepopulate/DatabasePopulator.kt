package com.cyrolix.bikeapp.persistence.prepopulate

import android.content.Context
import com.cyrolix.bikeapp.persistence.AppDatabase
import dagger.Lazy

/**
 * Fills a freshly created appDatabase. The database's onCreate callback starts it once, on a
 * background thread, when the file is first created; the database is reached lazily because the
 * populator is built before it.
 */
class DatabasePopulator(
    private val context: Context,
    private val appDatabase: Lazy<AppDatabase>
) : Runnable {

    override fun run() {
        // This flavor ships no data to put into a new database: the repositories fill its fresh,
        // empty schema from the backend.
    }
}
