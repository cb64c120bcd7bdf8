/*
 * Opens a private SharedPreferences file from the given context and exposes it directly as
 * preferences.
 */
package com.cyrolix.bikeapp.data.local.games

import android.content.Context
import android.content.SharedPreferences

class StreakPreferences(
    context: Context)
{
    val preferences: SharedPreferences = context.getSharedPreferences(
        "com.cyrolix.StreakPreferences", Context.MODE_PRIVATE
    );

    companion object
}
