/*
 * Exposes the isochrone set as a SharedPreferenceLiveData on the "isochrone-list" key, reading and
 * writing it through UiPreferences.isochrones instead of the preferences directly.
 */
package com.cyrolix.bikeapp.preferences

import android.content.SharedPreferences

class IsochroneSetLiveData(
    private val uiPreferences: UiPreferences,
    sharedPreferences: SharedPreferences,
) : SharedPreferenceLiveData<Set<Int>>(sharedPreferences, "isochrone-list") {

    override fun getValueFromPreferences(): Set<Int> = uiPreferences.isochrones

    override fun applyValueToPreferences(value: Set<Int>) {
        uiPreferences.isochrones = value
    }
}
