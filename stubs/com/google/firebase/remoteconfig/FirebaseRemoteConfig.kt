// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), a configuration
// service that no registry here serves. It answers from the defaults the app sets (an XML
// resource in Remote Config's <defaultsMap><entry><key/><value/></entry> form), overlaid by the
// values last activated. There is no config server here: a fetch completes with no values, and
// activating it reports true once per fetch, as the service does.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.abt.FirebaseABTesting
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor(private val context: Context) {
    private val defaults = HashMap<String, String>()
    private var activated: Map<String, String> = emptyMap()

    @JvmField
    val fetchedConfigsCache = ConfigCacheClient(ConfigStorageClient(context, "frc_fetched.json"))

    /** A/B testing is not offered. */
    @JvmField
    val firebaseAbt: FirebaseABTesting? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = context.resources.getXml(resourceId)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> defaults[key!!] = parser.text
                }
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    /** There is no config server, so the minimum interval changes nothing. */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = fetch()

    fun fetch(): Task<Void> {
        synchronized(fetchedConfigsCache) {
            fetchedConfigsCache.cachedContainerTask = Tasks.forResult(ConfigContainer(JSONObject(), JSONArray()))
        }
        return Tasks.forResult(null)
    }

    /** Activates the values of the last fetch; false when there was none since the last activation. */
    fun activate(): Task<Boolean> {
        val fetched = synchronized(fetchedConfigsCache) {
            fetchedConfigsCache.cachedContainerTask.also { fetchedConfigsCache.cachedContainerTask = null }
        }?.result ?: return Tasks.forResult(false)
        activated = fetched.configs.keys().asSequence().associateWith { fetched.configs.getString(it) }
        return Tasks.forResult(true)
    }

    fun getValue(key: String) = FirebaseRemoteConfigValue(activated[key] ?: defaults[key] ?: "")

    fun getString(key: String): String = getValue(key).asString()

    fun getBoolean(key: String): Boolean = getValue(key).asString().lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun getLong(key: String): Long = getValue(key).asString().trim().toLongOrNull() ?: 0L

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = (defaults.keys + activated.keys).associateWith { getValue(it) }

    companion object {
        @Volatile
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance ?: synchronized(this) {
            instance ?: FirebaseRemoteConfig(FirebaseApp.getInstance().applicationContext).also { instance = it }
        }

        /** Each experiment of the JSON array as a map of its fields. */
        @JvmStatic
        fun toExperimentInfoMaps(experiments: JSONArray): List<Map<String, String>> =
            (0 until experiments.length()).map { i ->
                val experiment = experiments.getJSONObject(i)
                experiment.keys().asSequence().associateWith { experiment.getString(it) }
            }
    }
}

class FirebaseRemoteConfigValue internal constructor(private val value: String) {
    fun asString() = value
}

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
