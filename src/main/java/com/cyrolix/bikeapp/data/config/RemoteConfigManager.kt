/*
 * Wraps Firebase Remote Config in a process-wide singleton. The first access sets a twelve-hour
 * minimum fetch interval and loads XML defaults. fetchAndActivate fetches and then calls activate,
 * which parses the ad-duration lists and localized strings into cached fields. Until an activate
 * has succeeded, remoteStrings stays empty, so getRemoteString returns only the empty-string
 * fallback.
 */
package com.cyrolix.bikeapp.data.config

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.cyrolix.bikeapp.utils.isNotNullOrBlank
import com.cyrolix.ucdublin.R
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.serialization.builtins.IntArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import timber.log.Timber

object RemoteConfigManager {

  private val json = Json { ignoreUnknownKeys = true }

  init {
    Firebase.remoteConfig.setConfigSettingsAsync(
      remoteConfigSettings {
        // 12 hours is 43,200 seconds. A fetch inside that window reuses cached values instead of
        // contacting the server.
        val twelveHoursSeconds = TimeUnit.HOURS.toSeconds(12)
        minimumFetchIntervalInSeconds = twelveHoursSeconds
      },
    )
    Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
  }

  fun getRemoteConfig(): FirebaseRemoteConfig {
    return Firebase.remoteConfig
  }

  /**
   * This is read once, on first access. Later activations do not change it.
   */
  val useOldGames: Boolean by lazy { getRemoteConfig().getBoolean("use_old_games") }

  private var plannerAdDurations: List<AdStop>? = null

  private var postTripAdDurations: List<AdStop>? = null

  private var remoteStrings: Map<String, Map<String, String>> = emptyMap()

  /**
   * This makes the first activate in this process parse the values even when Firebase reports that
   * nothing changed.
   */
  private var parsed = false

  fun activate(): Task<Boolean> {
    return Firebase.remoteConfig.activate()
      .onSuccessTask { changed: Boolean ->
        val source = TaskCompletionSource<Boolean>()

        Timber.d("Parsing remote config - changed: $changed")
        // Parsing is skipped only when the active values are unchanged and have already been
        // parsed once.
        if (changed || !parsed) {
          val durationsSerializer = ListSerializer(IntArraySerializer())
          // The string is a JSON array of int arrays. For example, [[3,30],[5,60],[7]] gives
          // AdStop(3,30) and AdStop(5,60), and the one-element entry is dropped. A blank string
          // gives an empty list.
          postTripAdDurations =
            Firebase.remoteConfig
              .getString("ad_durations_post_trip")
              .takeIf { it.isNotNullOrBlank() }
              ?.let { json.decodeFromString(durationsSerializer, it) }
              ?.mapNotNull { if (it.size == 2) AdStop(it[0], it[1]) else null }
              ?: emptyList()
          plannerAdDurations =
            Firebase.remoteConfig
              .getString("ad_durations_planner")
              .takeIf { it.isNotNullOrBlank() }
              ?.let { json.decodeFromString(durationsSerializer, it) }
              ?.mapNotNull { if (it.size == 2) AdStop(it[0], it[1]) else null }
              ?: emptyList()
          // This is a map from language code to string key to text, which getRemoteString reads.
          remoteStrings =
            json.decodeFromString(
              MapSerializer(String.serializer(), MapSerializer(String.serializer(), String.serializer())),
              Firebase.remoteConfig.getString("remote_strings")
            )

          parsed = true
        }
        // The task passes on activate's changed flag unchanged.
        source.setResult(changed)
        source.task
      }
  }

  fun fetchAndActivate(): Task<Boolean> {
    // activate runs only after the fetch succeeds. A failed fetch fails the returned task and
    // leaves the cached fields as they were.
    return getRemoteConfig().fetch().onSuccessTask { activate() }
  }

  fun getRemoteString(context: Context?, what: RemoteStrings): String {
    val lang = Locale.getDefault().language
    val loc = context?.getString(R.string.api_locale)
    // The localized lookup runs only when the app's api_locale starts with the device language. A
    // null context always skips it, so only English is used.
    if (loc?.startsWith(lang) == true) {
      // Slovak falls back to Czech before English
      val localized = remoteStrings[lang]?.get(what.key)
        ?: if (lang == "sk") remoteStrings["cs"]?.get(what.key) else null
      if (localized != null) {
        return localized
      }
    }
    // English is the last fallback. A key missing in English gives an empty string.
    return remoteStrings["en"]?.get(what.key) ?: ""
  }

  fun getTogglesAllowedByDefault(): Boolean {
    return Firebase.remoteConfig.getBoolean("toggles_allowed_by_default")
  }

  /**
   * Built from a two-element array: the first value is count and the second is durationS.
   */
  data class AdStop(
    val count: Int,
    val durationS: Int,
  )

  enum class SignupConsentsType {
    POPUP,
    CHECKBOX,
    IMPLICIT,
  }

  /**
   * Each key must match an inner-map key in the remote_strings JSON.
   */
  enum class RemoteStrings(val key: String) {

    SUBSCRIPTION_TITLE("subscription_title"),
    SUBSCRIPTION_DESCRIPTION("subscription_description"),
    HERO_AD_TITLE("hero_ad_title"),
    HERO_AD_DESCRIPTION("hero_ad_description"),
    INTRO_LOGIN_TITLE("intro_login_title"),
    INTRO_LOGIN_DESCRIPTION("intro_login_description")
  }
}
