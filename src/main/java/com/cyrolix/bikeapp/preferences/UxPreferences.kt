/*
 * Opens a private SharedPreferences file by a fixed name and exposes it directly, with no typed
 * accessors of its own.
 */
package com.cyrolix.bikeapp.preferences

import android.content.Context
import android.content.SharedPreferences

class UxPreferences(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("com.cyrolix.UxPreferences", Context.MODE_PRIVATE)

    companion object
}
