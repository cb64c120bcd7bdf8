/*
 * Wraps one SharedPreferences instance as typed ride and route-planning settings, each property
 * reading its own key with a default and writing back through an asynchronous apply(). Keys come
 * either from string resources, resolved through the application context, or from the companion's
 * constants. Traffic, surface and climb settings are stored as enum ordinals, while other enums
 * are stored by name and parsed by EnumParser with a fallback. The init block runs a migration
 * before anything else, and bike-sharing provider choices are kept as one Gson JSON string tied to
 * a single zone id.
 */
package com.cyrolix.bikeapp.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyrolix.bikeapp.api.backend.DirectionsZone
import com.cyrolix.bikeapp.api.backend.routing.settings.ClimbSetting
import com.cyrolix.bikeapp.api.backend.routing.settings.SurfaceSetting
import com.cyrolix.bikeapp.api.backend.routing.settings.TrafficSetting
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.utils.EnumParser
import com.cyrolix.bikeapp.pojos.ModeSelector
import com.cyrolix.ucdublin.R
import timber.log.Timber

open class RidePreferences(
    val preferences: SharedPreferences,
    context: Context,
) {

    /**
     * Runs before the context and key fields below are set, because Kotlin runs initializers in
     * declaration order, so this block may only use preferences and constants. A missing version
     * key defaults to 2, so only stores that hold 1 are migrated, and writing 2 afterwards stops
     * the migration from running again.
     */
    init {
        // Migration from version 1: enable avoiding pavement and one-ways
        if (preferences.getInt("ride-preferences-version", 2) == 1) {
            preferences.edit().putBoolean(AVOID_PAVEMENT, true).apply()
            preferences.edit().putBoolean(AVOID_ONE_WAY, true).apply()
            preferences.edit().putInt("ride-preferences-version", 2).apply()
        }
    }

    /**
     * The ttsEnabledKey and autopauseEnabledKey lines below read this field, so they must stay
     * after it.
     */
    val context = context.applicationContext
    private val ttsEnabledKey = this.context.getString(R.string.pref_tts_key)
    private val autopauseEnabledKey = this.context.getString(R.string.pref_auto_pause_key)

    /**
     * Both the key and the default are looked up in string resources on every access. toBoolean()
     * gives true only for the text "true", ignoring case, so any other resource text means false.
     */
    var isBatterySaverEnabled: Boolean
        get() {
            return preferences.getBoolean(context.getString(R.string.pref_battery_saver_key), context.getString(R.string.pref_battery_saver_default_value).toBoolean())
        }
        set(value) {
            preferences.edit().putBoolean(context.getString(R.string.pref_battery_saver_key), value).apply()
        }

    var isSaverDisplayInfoEnabled: Boolean
        get() {
            return preferences.getBoolean(context.getString(R.string.pref_battery_saver_display_info_key), context.getString(R.string.pref_battery_saver_display_info_default_value).toBoolean())
        }
        set(value) {
            preferences.edit().putBoolean(context.getString(R.string.pref_battery_saver_display_info_key), value).apply()
        }

    /**
     * Uses the key cached at construction, unlike the battery saver properties, which resolve
     * their key on every call.
     */
    var isTtsEnabled: Boolean
        get() {
            return preferences.getBoolean(
                ttsEnabledKey,
                context.getString(R.string.pref_tts_default).toBoolean(),
            )
        }
        set(value) {
            preferences.edit().putBoolean(ttsEnabledKey, value).apply()
        }

    val isAutoPauseEnabled: Boolean
        get() {
            return preferences.getBoolean(
                autopauseEnabledKey,
                context.getString(R.string.pref_auto_pause_default).toBoolean(),
            )
        }

    /**
     * The key comes from a string resource, but the default is fixed to true here rather than read
     * from resources.
     */
    val isKeepScreenDuringTrackingOn: Boolean
        get() {
            return preferences.getBoolean(
                context.getString(R.string.screen_on_tracking),
                true,
            )
        }

    /**
     * Returns 0 when no vehicle has been stored. Nothing here checks that the id refers to an
     * existing vehicle.
     */
    var selectedVehicleId: Long
        get() = preferences.getLong(SELECTED_VEHICLE_ID, 0L)
        set(value) {
            preferences.edit().putLong(SELECTED_VEHICLE_ID, value).apply()
        }

    /**
     * Stored as the enum's ordinal, so reordering TrafficSetting constants changes what saved
     * values mean. A stored int outside the range makes values()[ordinal] throw
     * ArrayIndexOutOfBoundsException.
     */
    var avoidTraffic: TrafficSetting
        get() {
            val ordinal = preferences.getInt(AVOID_TRAFFIC_INT, TrafficSetting.AVOID_IF_REASONABLE.ordinal)
            return TrafficSetting.values()[ordinal]
        }
        set(avoidTraffic: TrafficSetting) {
            preferences.edit().putInt(AVOID_TRAFFIC_INT, avoidTraffic.ordinal).apply()
        }

    /**
     * Uses the same ordinal scheme as avoidTraffic, with PREFER_SMOOTH's position as the default.
     */
    var avoidSurface: SurfaceSetting
        get() {
            val ordinal = preferences.getInt(AVOID_SURFACE, SurfaceSetting.PREFER_SMOOTH.ordinal)
            return SurfaceSetting.values()[ordinal]
        }
        set(avoidSurface: SurfaceSetting) {
            preferences.edit().putInt(AVOID_SURFACE, avoidSurface.ordinal).apply()
        }

    /**
     * Uses the same ordinal scheme, so ClimbSetting's constant order is part of the stored format.
     */
    var avoidClimbs: ClimbSetting
        get() {
            val ordinal = preferences.getInt(AVOID_CLIMBS_INT, ClimbSetting.AVOID_IF_REASONABLE.ordinal)
            return ClimbSetting.values()[ordinal]
        }
        set(avoidClimbs: ClimbSetting) {
            preferences.edit().putInt(AVOID_CLIMBS_INT, avoidClimbs.ordinal).apply()
        }

    var avoidStairs: Boolean
        get() {
            return preferences.getBoolean(AVOID_STAIRS, false)
        }
        set(avoidStairs: Boolean) {
            // The KTX edit block also commits with apply() by default, so this write is
            // asynchronous like the others.
            preferences.edit { putBoolean(AVOID_STAIRS, avoidStairs) }
        }

    var avoidPavement: Boolean
        get() {
            // Defaults to true, the same value the version-1 migration forces on.
            return preferences.getBoolean(AVOID_PAVEMENT, true)
        }
        set(avoidPavement: Boolean) {
            preferences.edit().putBoolean(AVOID_PAVEMENT, avoidPavement).apply()
        }

    var avoidOneWays: Boolean
        get() {
            return preferences.getBoolean(AVOID_ONE_WAY, true)
        }
        set(avoidOneWays: Boolean) {
            preferences.edit().putBoolean(AVOID_ONE_WAY, avoidOneWays).apply()
        }

    /**
     * Stored by name. When the key is missing, null is passed to EnumParser.parse along with OTHER
     * as the fallback.
     */
    var bikeType: ModeOfTransport
        get() = EnumParser.parse(
            preferences.getString(
                BIKE_TYPE,
                null,
            ),
            ModeOfTransport.OTHER,
        )
        set(value) = preferences.edit().putString(BIKE_TYPE, value.name).apply()

    /**
     * Returns -1 when unset. The property is open so subclasses can override it.
     */
    open var currentHeaderId: Long
        get() = preferences.getLong(CURRENT_HEADER_ID, -1L)
        set(headerId) {
            preferences.edit().putLong(CURRENT_HEADER_ID, headerId).apply()
        }

    val extraSafe: Boolean
        get() = preferences.getBoolean("plan-setting-extra-safe", false)

    fun setBatterySaverWarningShown(value: Boolean) {
        preferences.edit().putBoolean(IS_BATTERY_SAVER_WARNING_SHOWN, value).apply()
    }

    /**
     * Returns the stored selection only when its zoneId equals zone.id. Otherwise, and also when
     * nothing is stored or Gson throws, it returns a selection of all provider ids in the zone.
     * The result is always written back, so asking for zone B while zone A's selection is stored
     * replaces A's choice with all of B's providers.
     */
    fun getSelectedBikeSharingProviders(zone: DirectionsZone): SelectedBikeSharingProviders {
        var selectedBikeSharingProviders = SelectedBikeSharingProviders(zone.id, zone.getAllBikeSharingProvidersIds())
        preferences.getString(BIKE_SHARING_PROVIDERS, "")?.let { bikeSharingProviders ->
            if (bikeSharingProviders.isNotEmpty()) {
                try {
                    // The anonymous TypeToken subclass records the generic type, which Gson uses
                    // to build the object.
                    val type = object : TypeToken<SelectedBikeSharingProviders>() {}.type
                    val selectedProviders = Gson().fromJson<SelectedBikeSharingProviders>(bikeSharingProviders, type)
                    if (zone.id == selectedProviders.zoneId) {
                        selectedBikeSharingProviders = selectedProviders
                    }
                } catch (e: Exception) {
                    // Parse errors are only logged at debug level, and the all-providers default
                    // stays in place.
                    Timber.d(e)
                }
            }
        }

        setSelectedBikeSharingProviders(selectedBikeSharingProviders)
        return selectedBikeSharingProviders
    }

    /**
     * Unlike getSelectedBikeSharingProviders, this ignores the zone and writes nothing back. It
     * returns an empty list when nothing is stored or parsing fails.
     */
    fun getSelectedBikeSharingProvidersIds(): List<String> {
        val providers = mutableListOf<String>()

        preferences.getString(BIKE_SHARING_PROVIDERS, "")?.let { bikeSharingProviders ->
            if (bikeSharingProviders.isNotEmpty()) {
                try {
                    val type = object : TypeToken<SelectedBikeSharingProviders>() {}.type
                    val selectedProviders = Gson().fromJson<SelectedBikeSharingProviders>(bikeSharingProviders, type)
                    providers.addAll(selectedProviders.selectedProviderIds)
                } catch (e: Exception) {
                    Timber.d(e)
                }
            }
        }
        return providers
    }

    fun setSelectedBikeSharingProviders(providers: SelectedBikeSharingProviders) {
        Timber.d("setSelectedBikeSharingProviders %s", providers)
        // Produces the JSON string that both getters above parse.
        preferences.edit().putString(BIKE_SHARING_PROVIDERS, Gson().toJson(providers)).apply()
    }

    // The voice icon's first-use hint is shown until the user has used the toggle once.
    val isShowVoiceSettingsHintDone: Boolean
        get() = preferences.getBoolean(VOICE_SETTINGS_HINT_DONE, false)

    fun setShowVoiceSettingsHintDone(done: Boolean) {
        preferences.edit().putBoolean(VOICE_SETTINGS_HINT_DONE, done).apply()
    }

    // Written in the background with apply(), like every other setting here.
    fun setTtsEnabledAsync(enabled: Boolean) {
        isTtsEnabled = enabled
    }

    fun setTrackingRunning(running: Boolean) {
        // Logs each change at debug level before the asynchronous write.
        Timber.d("SET TRACKING RUNNING %b", running)
        preferences.edit().putBoolean(TRACKING_RUNNING, running).apply()
    }

    /**
     * The group is stored by name under PLAN_GROUP_TYPE, with ALONE passed as the fallback.
     */
    val planGroup: PlanGroup
        get() = EnumParser.parse(
            preferences.getString(
                PLAN_GROUP_TYPE,
                null,
            ),
            PlanGroup.ALONE,
        )
    val modeSelector: ModeSelector
        get() {
            // The selector is stored by name, with BIKE passed as the fallback when the key is
            // missing.
            return EnumParser.parse(
                preferences.getString(
                    KEY_MAIN_BIKE_SELECTOR,
                    null,
                ),
                ModeSelector.BIKE,
            )
        }

    /**
     * Stored by name, so renaming a constant changes which saved strings match it.
     */
    enum class PlanGroup {
        IN_GROUP,
        WITH_CHILD,
        ALONE,
    }

    /**
     * Some keys carry the package prefix and some do not. Changing any of these strings orphans
     * values saved under the old one.
     */
    companion object {
        private const val SELECTED_VEHICLE_ID = "selected-vehicle-id"
        private const val AVOID_TRAFFIC_INT = "com.cyrolix.bikeapp.PLAN_SETTINGS_AVOID_TRAFFIC_INT"
        private const val AVOID_CLIMBS_INT = "com.cyrolix.bikeapp.PLAN_SETTINGS_AVOID_CLIMBS_INT"
        private const val BIKE_TYPE = "com.cyrolix.bikeapp.PLAN_SETTINGS_BIKE_TYPE"
        private const val AVOID_STAIRS = "com.cyrolix.bikeapp.PLAN_SETTINGS_AVOID_STAIRS"
        private const val AVOID_PAVEMENT = "PLAN_SETTINGS_AVOID_PAVEMENT"
        private const val AVOID_ONE_WAY = "PLAN_SETTINGS_AVOID_ONE_WAYS"
        private const val AVOID_SURFACE = "PLAN_SETTINGS_AVOID_SURFACE"

        private const val CURRENT_HEADER_ID = "com.cyrolix.bikeapp.current_header_id"
        private const val IS_BATTERY_SAVER_WARNING_SHOWN = "IS_BATTERY_SAVER_WARNING_SHOWN"
        private const val BIKE_SHARING_PROVIDERS = "com.cyrolix.bikeapp.BIKE_SHARING_PROVIDERS"
        private const val TRACKING_RUNNING = "com.cyrolix.bikeapp.TRACKING_RUNNING"
        private const val VOICE_SETTINGS_HINT_DONE = "com.cyrolix.bikeapp.VOICE_SETTINGS_HINT_DONE"
        private const val PLAN_GROUP_TYPE = "PLAN_GROUP_TYPE"
        private const val KEY_MAIN_BIKE_SELECTOR = "com.cyrolix.bikeapp.MAIN_BIKE_SELECTOR"
    }
}
