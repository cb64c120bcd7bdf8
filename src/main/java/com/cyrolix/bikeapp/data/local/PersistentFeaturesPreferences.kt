/*
 * Reads the persisted feature list from app-private shared preferences, where it is stored as one
 * JSON array string under a single key. A missing key yields an empty list, while a malformed
 * string makes decodeFromString throw.
 */
package com.cyrolix.bikeapp.data.local

import android.content.Context
import android.content.SharedPreferences
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class PersistentFeaturesPreferences(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("com.cyrolix.PersistentFeaturesPreferences", Context.MODE_PRIVATE)

    fun getPersistentFeatures(): List<PersistentFeaturesRepository.PersistentFeature> =
        preferences.getString("PERSISTENT_FEATURES", null)
            ?.let {
                Json.decodeFromString(
                    ListSerializer(PersistentFeaturesRepository.PersistentFeature.serializer()),
                    it,
                )
            }
            .orEmpty()

    companion object
}
