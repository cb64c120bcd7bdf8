/*
 * Opens a SharedPreferences file with mode 0, Context.MODE_PRIVATE, and exposes it as preferences.
 */
package com.cyrolix.bikeapp.data.local

import android.content.Context
import android.content.SharedPreferences

class TrackFunFactPreferences(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("com.cyrolix.TrackFunFactPreferences", 0)

    companion object {
    }
}
