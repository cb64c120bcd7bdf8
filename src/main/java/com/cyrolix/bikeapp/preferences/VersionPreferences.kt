/*
 * Holds a SharedPreferences instance supplied by the caller and exposes it unchanged.
 */
package com.cyrolix.bikeapp.preferences

import android.content.SharedPreferences

class VersionPreferences(val preferences: SharedPreferences) {

    companion object
}
