package com.cyrolix.bikeapp.preferences

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.cyrolix.bikeapp.core.utils.EnumParser

/**
 * A LiveData over one preference key. Reading the value always reads the preference; setting it
 * writes the preference, and active observers hear of every change of that key.
 */
abstract class SharedPreferenceLiveData<T>(
    val sharedPreferences: SharedPreferences,
    private val key: String,
) : MutableLiveData<T>() {

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) publish()
    }

    abstract fun getValueFromPreferences(): T

    abstract fun applyValueToPreferences(value: T)

    override fun getValue(): T = getValueFromPreferences()

    // Active observers hear of the write through the change listener.
    override fun setValue(value: T) {
        applyValueToPreferences(value)
    }

    override fun onActive() {
        publish()
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    private fun publish() {
        super.setValue(getValueFromPreferences())
    }

    class BooleanPreferenceLiveData(preferences: SharedPreferences, private val key: String, private val default: Boolean) :
        SharedPreferenceLiveData<Boolean>(preferences, key) {
        override fun getValueFromPreferences() = sharedPreferences.getBoolean(key, default)

        override fun applyValueToPreferences(value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Always false where the flavor does not offer the feature; otherwise the stored flag.
     */
    class FlavorBooleanPreferenceLiveData(
        private val enabledInFlavor: Boolean,
        preferences: SharedPreferences,
        private val key: String,
        private val default: Boolean,
    ) : SharedPreferenceLiveData<Boolean>(preferences, key) {
        override fun getValueFromPreferences() = enabledInFlavor && sharedPreferences.getBoolean(key, default)

        override fun applyValueToPreferences(value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()
    }

    class StringSetPreferenceLiveData(preferences: SharedPreferences, private val key: String, private val default: Set<String>) :
        SharedPreferenceLiveData<Set<String>>(preferences, key) {
        override fun getValueFromPreferences(): Set<String> = sharedPreferences.getStringSet(key, default) ?: default

        override fun applyValueToPreferences(value: Set<String>) = sharedPreferences.edit().putStringSet(key, value).apply()
    }

    /**
     * Stores the constant's name; an unknown or missing name reads as default.
     */
    class EnumPreferenceLiveData<E : Enum<E>>(preferences: SharedPreferences, private val key: String, private val default: E) :
        SharedPreferenceLiveData<E>(preferences, key) {
        override fun getValueFromPreferences(): E = EnumParser.parse(sharedPreferences.getString(key, null), default)

        override fun applyValueToPreferences(value: E) = sharedPreferences.edit().putString(key, value.name).apply()
    }
}
