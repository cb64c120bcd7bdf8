/*
 * Builds the settings screen from the general preferences XML and adds more entries at runtime.
 * onCreatePreferences pulls every dependency from the app's Dagger component into lateinit fields,
 * so none of them may be touched before it runs. It then adds ride-recovery and fun-fact entries
 * to the history category, a debug category of reset and test actions shown only to debug users,
 * and sets up the battery-saver and theme entries. While the fragment is resumed, a
 * shared-preferences listener keeps the distance and energy unit summaries in step with the stored
 * enums. Longer work (track recovery, map layer clearing, JSON import) runs in lifecycleScope and
 * reports back with toasts.
 */
package com.cyrolix.bikeapp.ui.preferences

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ArrayRes
import androidx.lifecycle.lifecycleScope
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreference
import androidx.preference.forEach
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.api.backend.tracks.TrackLocation
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository
import com.cyrolix.bikeapp.data.config.RemoteConfigManager
import com.cyrolix.bikeapp.data.local.MapLayerDao
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.data.local.TrackMapper
import com.cyrolix.bikeapp.data.repository.FeatureDiscoveryRepository
import com.cyrolix.bikeapp.data.repository.UxRepository
import com.cyrolix.bikeapp.dbtasks.RecordSaver
import com.cyrolix.bikeapp.ops.feedback.SmartFeedbackStatus
import com.cyrolix.bikeapp.preferences.FeedbackPreferences
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.ucdublin.R
import dagger.Lazy
import dagger.internal.DoubleCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import timber.log.Timber

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Filled from the app component in onCreatePreferences; reading any of these lateinit fields
     * earlier throws.
     */
    lateinit var uiPreferences: UiPreferences
    lateinit var userPreferences: UserPreferences
    lateinit var ridePreferences: RidePreferences
    lateinit var feedbackPreferences: FeedbackPreferences
    lateinit var uxRepository: UxRepository
    lateinit var featureDiscoveryRepository: FeatureDiscoveryRepository
    lateinit var persistentFeaturesRepository: PersistentFeaturesRepository
    lateinit var mapLayerDao: MapLayerDao
    lateinit var trackDao: TrackDao
    /**
     * Wrapped in a Dagger lazy, so a RecordSaver is only built on the first get(), which happens
     * only when recovering rides; later get() calls return the same instance.
     */
    lateinit var recordSaver: Lazy<RecordSaver>

    /**
     * Any change in the screen's SharedPreferences refreshes the unit summaries; it is registered
     * only between onResume and onPause.
     */
    val listener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            updateSummaries()
        }
    /**
     * Registered while the fragment is being constructed, because the activity-result API requires
     * registration before the fragment is started. A cancelled picker delivers a null uri, which
     * importLocations ignores.
     */
    val selectContentResult =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            lifecycleScope.launch {
                importLocations(uri)
            }
        }

    /**
     * Builds a plain, keyless debug entry; the click listener returns true, so the click counts as
     * handled after the callback runs.
     */
    fun createDebugPreference(title: String, callback: () -> Unit) =
        Preference(requireContext()).apply {
            this.title = title
            isIconSpaceReserved = false
            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                callback()
                true
            }
        }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The cast assumes the application hosts the generated Dagger component; any other
        // component type fails here with a ClassCastException.
        val component =
            ((requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent)
        uiPreferences = component.provideUiPreferencesProvider.get()
        userPreferences = component.provideUserPreferencesProvider.get()
        ridePreferences = component.provideRidePreferencesProvider.get()
        feedbackPreferences = component.provideFeedbackPreferencesProvider.get()
        uxRepository = component.uxRepository()
        featureDiscoveryRepository = component.featureDiscoveryRepository()
        persistentFeaturesRepository = component.persistentFeaturesRepositoryProvider.get()
        mapLayerDao = component.provideAppDatabaseProvider.get().mapLayerDao()
        trackDao = component.trackDao()
        uiPreferences.distanceUnit
        recordSaver = DoubleCheck.lazy(component.recordSaverProvider)

        // Inflating the XML goes through setPreferenceScreen below, which clears icon space only
        // for entries present now; entries added afterwards set isIconSpaceReserved themselves.
        addPreferencesFromResource(R.xml.pref_general)

        // Appended to the end of the history category if the XML has one; with no such category
        // nothing is added.
        findPreference<PreferenceCategory>(getString(R.string.pref_category_history_key))?.apply {
            addPreference(
                Preference(requireContext()).apply {
                    setTitle(R.string.recover_incomplete_rides)
                    isIconSpaceReserved = false
                    onPreferenceClickListener = Preference.OnPreferenceClickListener {
                        // NonCancellable lets recovery finish even if the fragment's scope is
                        // cancelled partway through, and Default keeps the database work off the
                        // main thread.
                        lifecycleScope.launch(Dispatchers.Default + NonCancellable) {
                            val ids = trackDao.recoverInvalidTracks()
                            // Each recovered id is saved in turn, and success counts the saves
                            // that returned true; e.g. ids 4, 7 and 9 with the save of 7 failing
                            // gives 2, which picks the plural text and fills in its number.
                            val success = ids.map {
                                val saver = recordSaver.get()
                                saver.saveTrackById(it)
                            }.count { it }
                            Timber.d("Recovered $success incomplete tracks")
                            withContext(Dispatchers.Main) {
                                // Inside this apply the receiver is the Preference, so context
                                // here is the preference's own context, not the fragment's
                                // nullable one.
                                Toast.makeText(
                                    context,
                                    context.resources.getQuantityString(
                                        R.plurals.recovered_incomplete_rides,
                                        success,
                                        success
                                    ),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                        true
                    }
                }
            )
        }

        findPreference<PreferenceCategory>(getString(R.string.pref_category_history_key))?.apply {
            addPreference(
                CheckBoxPreference(requireContext()).apply {
                    setTitle(R.string.fun_fact_title)
                    summary = context.getString(R.string.fun_fact_setting_description)
                    isIconSpaceReserved = false
                    isChecked = uiPreferences.preferences.getBoolean("fun-fact-popup-enabled", true)
                    // The library toggles a checkbox before calling its click listener, so
                    // isChecked already holds the new state when it is written.
                    onPreferenceClickListener = Preference.OnPreferenceClickListener {
                        uiPreferences.preferences.edit()
                            .putBoolean("fun-fact-popup-enabled", isChecked)
                            .apply()
                        true
                    }
                },
            )
        }

        // Non-debug users lose the whole debug category; both branches need "debug_category" in
        // the XML, or the !! throws.
        if (!userPreferences.hasDebug()) {
            preferenceScreen.removePreference(findPreference("debug_category")!!)
        } else {
            // The bare cast below smart-casts category for the rest of the block and throws if the
            // entry is not a PreferenceCategory.
            findPreference<Preference>("debug_category")!!.let { category ->
                category as PreferenceCategory
                // The main discovery count is reset together with the map click, tracking and
                // routing resets, but not with the tracking-change, decent map or icon resets.
                category.addPreference(
                    createDebugPreference("Reset map click discovery settings") {
                        featureDiscoveryRepository.resetMapClick()
                        featureDiscoveryRepository.resetMainDiscoveryCount()
                        Toast.makeText(
                            context,
                            "Map click discovery settings reset",
                            Toast.LENGTH_SHORT,
                        ).show()
                    },
                )
                category.addPreference(
                    createDebugPreference("Reset tracking change discovery settings") {
                        featureDiscoveryRepository.resetTrackingChange()
                        Toast.makeText(
                            context,
                            "Tracking change discovery settings reset",
                            Toast.LENGTH_SHORT,
                        ).show()
                    },
                )
                category.addPreference(
                    createDebugPreference("Reset tracking discovery settings") {
                        featureDiscoveryRepository.resetTracking()
                        featureDiscoveryRepository.resetMainDiscoveryCount()
                        Toast.makeText(
                            context,
                            "Tracking discovery settings reset",
                            Toast.LENGTH_SHORT,
                        ).show()
                    },
                )
                category.addPreference(
                    createDebugPreference("Reset routing discovery settings") {
                        featureDiscoveryRepository.resetRouting()
                        featureDiscoveryRepository.resetMainDiscoveryCount()
                        Toast.makeText(
                            context,
                            "Routing discovery settings reset",
                            Toast.LENGTH_SHORT,
                        ).show()
                    },
                )
                category.addPreference(
                    createDebugPreference("Reset translation help settings") {
                        // Writes false straight to the underlying SharedPreferences under
                        // "TRANSLATE_HELP" instead of going through a repository method.
                        featureDiscoveryRepository.preferences.preferences.edit()
                            .putBoolean("TRANSLATE_HELP", false)
                            .apply()
                        Toast.makeText(
                            context,
                            "Translation help settings reset",
                            Toast.LENGTH_SHORT,
                        ).show()
                    },
                )
                category.addPreference(
                    createDebugPreference("Reset route detail view count") {
                        featureDiscoveryRepository.preferences.routeDetailViewCount = 0
                        Toast.makeText(
                            context,
                            "Route detail view count reset",
                            Toast.LENGTH_SHORT,
                        ).show()
                    },
                )
                category.addPreference(
                    createDebugPreference("Reset decent map discovery count") {
                        featureDiscoveryRepository.resetDecentMapDiscovery()
                        Toast.makeText(
                            context,
                            "Route decent map discovery count reset",
                            Toast.LENGTH_SHORT,
                        ).show()
                    },
                )
                category.addPreference(
                    createDebugPreference("Reset icon tracking discovery") {
                        featureDiscoveryRepository.resetIconTrackingDiscovery()
                        Toast.makeText(
                            context,
                            "Icon tracking discovery reset",
                            Toast.LENGTH_SHORT,
                        ).show()
                    },
                )
                category.addPreference(
                    createDebugPreference("Reset GPX promotion dismiss state") {
                        uxRepository.resetAll()
                        Toast.makeText(
                            context,
                            "GPX promotion dismiss state reset",
                            Toast.LENGTH_SHORT,
                        ).show()
                    },
                )
                category.addPreference(
                    createDebugPreference("Force smart feedback") {
                        // Sets the status and zeroes both smart feedback counters in separate
                        // asynchronous edits; unlike the other resets, this one shows no toast.
                        feedbackPreferences.setSmartFeedbackStatus(SmartFeedbackStatus.BEFORE_SATISFIED)
                        feedbackPreferences.preferences.edit()
                            .putInt("com.cyrolix.bikeapp.smart_feedback_next", 0)
                            .apply()
                        feedbackPreferences.preferences.edit()
                            .putInt("com.cyrolix.bikeapp.smart_feedback_last_days", 0)
                            .apply()
                    },
                )
                category.addPreference(
                    createDebugPreference("Reset contact us displayed") {
                        feedbackPreferences.preferences.edit()
                            .putBoolean("contact-us-displayed", false)
                            .apply()
                    },
                )
                category.addPreference(
                    createDebugPreference("Clear map layer data") {
                        // The delete is launched and not awaited, so the toast below appears
                        // before the data is gone; NonCancellable keeps the delete running if the
                        // fragment is destroyed.
                        lifecycleScope.launch(Dispatchers.Default + NonCancellable) {
                            mapLayerDao.deleteAll()
                        }
                        Toast.makeText(
                            context,
                            "Map layer data cleared",
                            Toast.LENGTH_SHORT,
                        ).show()
                    },
                )
                category.addPreference(
                    createDebugPreference("Import track locations json file") {
                        // Falls back to any type when the platform has no MIME type registered for
                        // the json extension; the chosen file arrives in selectContentResult.
                        val type =
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension("json") ?: "*/*"
                        selectContentResult.launch(type, null)
                    },
                )
                category.addPreference(
                    createDebugPreference("Force remote config fetch") {
                        // Activate runs only after a successful fetch. On success the listener
                        // shows a toast and a dialog listing every config key as a "key: value"
                        // line, sorted and separated by blank lines. A failed fetch or activate
                        // shows nothing beyond the attempt toast.
                        RemoteConfigManager.getRemoteConfig().fetch(0)
                            .onSuccessTask { RemoteConfigManager.getRemoteConfig().activate() }
                            .addOnSuccessListener { activated ->
                                Toast.makeText(
                                    context,
                                    "remote config activated",
                                    Toast.LENGTH_SHORT,
                                ).show()
                                MaterialAlertDialogBuilder(requireContext())
                                    .apply {
                                        setTitle("Remote config values")
                                        setMessage(
                                            RemoteConfigManager.getRemoteConfig().all
                                                .map { (key, value) -> "$key: \t${value.asString()}" }
                                                .sorted()
                                                .joinToString("\n\n"),
                                        )
                                        show()
                                    }
                            }
                        // Shown at once, before the asynchronous chain above completes.
                        Toast.makeText(
                            context,
                            "remote config fetch attempt",
                            Toast.LENGTH_SHORT,
                        ).show()
                    },
                )
            }
        }

        // Forced visible here whatever the XML says; the !! requires the category to exist.
        findPreference<PreferenceCategory>(getString(R.string.pref_category_battery_saver_key))!!
            .apply {
                isVisible = true
            }

        findPreference<SwitchPreference>(getString(R.string.pref_battery_saver_key))!!.apply {
            persistentFeaturesRepository.hasDimmingFeature()
            // Returning true accepts every change, so the switch persists its new value as usual.
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ -> true }
        }

        // Likewise accepts every change to the display info entry.
        findPreference<Preference>(getString(R.string.pref_battery_saver_display_info_key))!!.apply {
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ -> true }
        }

        // Hides the theme entry; requirePreference throws if the key is not on the screen.
        requirePreference<Preference>(uiPreferences.themeIdKey).isVisible = false
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the listener is only active while the screen is in the
        // foreground; the !! expects the screen to have its SharedPreferences by then.
        preferenceScreen.sharedPreferences!!.unregisterOnSharedPreferenceChangeListener(listener)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes first, because changes made while paused were not heard by the listener.
        updateSummaries()
        preferenceScreen.sharedPreferences!!.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Like findPreference, but throws a NullPointerException when the key is missing; the type T
     * comes from the call site and is only checked when the result is used as T.
     */
    fun <T : Preference> requirePreference(key: CharSequence): T =
        findPreference(key)!!

    override fun setPreferenceScreen(preferenceScreen: PreferenceScreen?) {
        super.setPreferenceScreen(preferenceScreen)

        // Only the top level and one level inside categories are cleared; preferences nested
        // deeper keep their own setting.
        preferenceScreen?.forEach {
            it.isIconSpaceReserved = false
            if (it is PreferenceCategory) {
                it.forEach { pref -> pref.isIconSpaceReserved = false }
            }
        }
    }

    fun updateSummaries() {
        // May be called when the fragment is no longer attached to an activity.
        if (activity == null) return

        // The !! requires both unit keys to be present in the XML; each call maps the stored enum
        // to its display title.
        updateSummary(
            findPreference(getString(R.string.distance_unit_key))!!,
            uiPreferences.distanceUnit,
            R.array.distance_unit_values,
            R.array.distance_unit_titles,
        )
        updateSummary(
            findPreference(getString(R.string.energy_unit_key))!!,
            uiPreferences.energyUnit,
            R.array.energy_unit_values,
            R.array.energy_unit_titles,
        )
    }

    /**
     * Sets the summary to the title whose value string matches the enum's name. Values and titles
     * are paired by index, and zip stops at the shorter array. E.g. if the enum's name equals the
     * second value, the summary becomes the second title; with no match the summary is left as it
     * was.
     */
    fun updateSummary(
        preference: Preference,
        enum: Enum<*>,
        @ArrayRes valuesResource: Int,
        @ArrayRes nameResource: Int,
    ) {
        (requireContext().resources.getStringArray(valuesResource).zip(
            requireContext().resources.getStringArray(nameResource),
        )).forEach { (value, name) ->
            if (value == enum.name) {
                preference.summary = name
            }
        }
    }

    /**
     * Reads a JSON array of arrays of TrackLocation, builds one full record from it with
     * TrackMapper and inserts it, then toasts the returned header id.
     */
    suspend fun importLocations(uri: Uri?) {
        // Null when the picker was cancelled; a stream that cannot be opened also ends the import
        // silently.
        uri ?: return
        val inputStream = requireContext().contentResolver.openInputStream(uri)
            ?: return
        try {
            // use closes the reader, and with it the stream, after the whole file has been read.
            val json = inputStream.bufferedReader().use { it.readText() }
            val trackLocations =
                Json.decodeFromString(ListSerializer(ListSerializer(TrackLocation.serializer())), json)
            val record = TrackMapper.synthesizeFullRecord(trackLocations)
            val headerId = trackDao.insert(record)
            withContext(Dispatchers.Main) {
                // The fragment may have been detached during the import; in that case the toast is
                // skipped.
                val context = context ?: return@withContext
                Toast.makeText(context, "Import finished as headerId $headerId", Toast.LENGTH_SHORT)
                    .show()
            }
        } catch (e: Exception) {
            // Any failure while reading, decoding, mapping or inserting lands here; it is logged
            // and shown in a toast with the exception text.
            Timber.w(e)
            withContext(Dispatchers.Main) {
                val context = context ?: return@withContext
                Toast.makeText(context, "Import failed $e", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
