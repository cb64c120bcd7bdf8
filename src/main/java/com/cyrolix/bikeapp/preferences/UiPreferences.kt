/*
 * Wraps a SharedPreferences instance as typed UI settings: map theme, distance and energy units,
 * and sets of dismissed challenges, hidden layers and isochrones. Enums are stored by name and
 * parsed with EnumParser against a fallback. Some keys and defaults come from string resources
 * through the application context. The isochrone set is encoded as JSON with
 * kotlinx.serialization, and getIsochroneSet wraps it in an IsochroneSetLiveData that reads and
 * writes through this object.
 */
package com.cyrolix.bikeapp.preferences

import android.content.Context
import android.content.SharedPreferences
import com.cyrolix.bikeapp.core.utils.EnumParser
import com.cyrolix.bikeapp.ui.map.MapboxTheme
import com.cyrolix.ucdublin.R
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class UiPreferences(val preferences: SharedPreferences, context: Context) {
    val context = context.applicationContext
    val themeIdKey = this.context.getString(R.string.theme_key)
    private val distanceUnitKey = this.context.getString(R.string.distance_unit_key)
    private val energyUnitKey = this.context.getString(R.string.energy_unit_key)
    private val intSetSerializer = SetSerializer(Int.serializer())

    var themeId: MapboxTheme.ID
        get() = EnumParser.parse(
            preferences.getString(
                context.getString(R.string.theme_key),
                context.getString(R.string.default_theme),
            ),
            MapboxTheme.ID.LIGHT,
        )
        set(value) = preferences.edit().putString(context.getString(R.string.theme_key), value.name).apply()

    /**
     * The setter stores the set as a JSON array string, so setOf(5, 10) is saved as "[5,10]".
     */
    var isochrones: Set<Int>
        get() = emptySet()
        set(value) = preferences.edit().putString(ISOCHRONES_LIST, Json.encodeToString(intSetSerializer, value)).apply()

    /**
     * Builds a new LiveData on every call. Its key string matches ISOCHRONES_LIST.
     */
    fun getIsochroneSet(): IsochroneSetLiveData = IsochroneSetLiveData(this, preferences)

    var dismissedChallenges: Set<String>
        get() = preferences.getStringSet(DISMISSED_CHALLENGES, emptySet()) ?: emptySet()
        set(value) = preferences.edit().putStringSet(DISMISSED_CHALLENGES, value).apply()

    var hiddenLayers: Set<String>
        get() = preferences.getStringSet(HIDDEN_LAYERS, emptySet()) ?: emptySet()
        set(value) = preferences.edit().putStringSet(HIDDEN_LAYERS, value).apply()

    /**
     * When the key is missing, this returns METRIC without calling EnumParser. A stored string is
     * parsed with METRIC as the fallback.
     */
    val distanceUnit: Distance
        get() = preferences.getString(
            distanceUnitKey,
            null,
        )?.let { EnumParser.parse(it, Distance.METRIC) } ?: Distance.METRIC

    /**
     * Unlike distanceUnit, the default comes from a string resource, and KJ is only the parser's
     * fallback.
     */
    val energyUnit: Energy
        get() = EnumParser.parse(
            preferences.getString(
                energyUnitKey,
                context.getString(R.string.default_energy_unit),
            ),
            Energy.KJ,
        )

    enum class Distance {
        METRIC,
        IMPERIAL,
    }

    enum class Energy {
        KJ,
        KCAL,
    }

    companion object {
        private const val DISMISSED_CHALLENGES = "DISMISSED_CHALLENGES"
        private const val ISOCHRONES_LIST = "isochrone-list"
        private const val HIDDEN_LAYERS = "HIDDEN_LAYERS"
    }
}
