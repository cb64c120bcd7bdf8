/*
 * resetAll writes GPX_IMPORT_DISMISSED as false and GPX_IMPORT_POSTPONED_MS as zero. Each write
 * uses its own editor and is committed with apply.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.preferences.UxPreferences

class UxRepository(
    val preferences: UxPreferences,
) {

    fun resetAll() {
        preferences.preferences.edit().putBoolean("GPX_IMPORT_DISMISSED", false).apply()
        preferences.preferences.edit().putLong("GPX_IMPORT_POSTPONED_MS", 0L).apply()
    }

    companion object
}
