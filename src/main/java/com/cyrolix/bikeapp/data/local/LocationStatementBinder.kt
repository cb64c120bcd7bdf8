package com.cyrolix.bikeapp.data.local

import androidx.sqlite.db.SupportSQLiteStatement

import com.cyrolix.bikeapp.core.data.model.SimpleLocation

/**
 * Binds a SimpleLocation's lat and lon as doubles at the caller's statement parameter indices,
 * which SQLite counts from 1.
 */
object LocationStatementBinder {
    @JvmStatic
    fun bindLocation(location: SimpleLocation, statement: SupportSQLiteStatement, latIndex: Int, lonIndex: Int) {
        statement.bindDouble(latIndex, location.lat)
        statement.bindDouble(lonIndex, location.lon)
    }
}
