/*
 * Sends analytics events to Firebase Analytics, Facebook's AppEventsLogger and a Google Analytics
 * Tracker, each held in a nullable field so an unassigned backend is skipped. Every entry point
 * writes a Timber debug line first and sends remotely only when logToRemote is true. String-based
 * overloads end in the four-argument logEvent, which sends every type to Firebase and only ALL or
 * BUSINESS to the other two. Enum-based overloads end in the vararg logEvent, which builds its
 * Bundle through checkedBundleOf. competition, status and bikeType are shared state, added as
 * custom dimensions to each Tracker hit when they are non-null.
 */
package com.cyrolix.bikeapp.ops.analytics

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import timber.log.Timber

object AnswersUtils {
    /**
     * A null value leaves its custom dimension off Tracker hits rather than sending an empty one.
     */
    var competition: String? = null
    var status: String? = null
    var bikeType: String? = null

    var tracker: Tracker? = null
    var fbLogger: AppEventsLogger? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    @JvmField
    var logToRemote: Boolean = false

    @JvmStatic
    fun logEvent(type: AnswersType, event: String, action: String?) {
        logEvent(type, event, action, null)
    }

    @JvmStatic
    fun logEvent(event: String, action: String, label: String? = null) {
        // Java sees only the three-argument form because there is no @JvmOverloads. Type ALL makes
        // the event reach all three backends.
        logEvent(AnswersType.ALL, event, action, label)
    }

    fun logEvent(type: AnswersType, event: String, action: String?, label: String?) {
        Timber.d("ANSWERS log event %s %s %s label %s", type, event, action, label)

        // The Timber line above is still written when remote logging is off.
        if (!logToRemote) return

        val bundle = bundleOf(
            "ACTION" to action
        )

        if (label != null) {
            bundle.putString("LABEL", label)
        }

        firebaseAnalytics?.logEvent(event, bundle)

        // Any other AnswersType reaches Firebase only.
        if (type == AnswersType.ALL ||
            type == AnswersType.BUSINESS
        ) {
            fbLogger?.logEvent(event, bundle)

            // The event name and action go under the "&ec" and "&ea" keys. The label goes under
            // "&el" only when it is non-null.
            tracker?.send(
                HitBuilders.EventBuilder().apply {
                    set("&ec", event)
                    set("&ea", action)

                    if (label != null) {
                        set("&el", label)
                    }

                    status?.let { setCustomDimension(1, it) }
                    bikeType?.let { setCustomDimension(2, it) }
                    setCustomDimension(4, "examplecampus")
                    competition?.let { setCustomDimension(5, it) }
                }.build()
            )
        }
    }

    /**
     * Replaces each enum key and value with its value property, then delegates to the vararg
     * logEvent.
     */
    fun logEventEnum(events: AnalyticsEvents, vararg onlyParams: Pair<AnalyticsParamKey, AnalyticsParamValue>) {
        val params = onlyParams.map { Pair(it.first.value, it.second.value) }.toTypedArray()
        logEvent(events, *params)
    }

    @JvmStatic
    fun logEvent(events: AnalyticsEvents) =
        logEvent(events, *emptyArray<Pair<String, Any?>>())

    @JvmStatic
    fun logEvent(
        events: AnalyticsEvents,
        vararg params: Pair<String, Any?>
    ) {

        Timber.d("ANSWERS log event with label %s %s", events, params.asList())

        if (!logToRemote) return

        // Illegal value types are logged but still sent.
        val bundle = checkedBundleOf(*params)

        firebaseAnalytics?.logEvent(events.name, bundle)

        // Unlike the string overloads, every enum event goes to Facebook, whatever its kind.
        fbLogger?.logEvent(events.name, bundle)

        // Some events are additionally reported under Facebook's standard event names
        when(events) {
            AnalyticsEvents.SearchPlace -> fbLogger?.logEvent("fb_mobile_search", bundle)
            AnalyticsEvents.SelectLevel -> fbLogger?.logEvent("fb_mobile_level_achieved", bundle)
            AnalyticsEvents.CompetitionDataSent -> fbLogger?.logEvent("fb_mobile_achievement_unlocked", bundle)
            else -> { }
        }
    }

    /**
     * The provider is resolved even on failure so the debug line shows it, but only successful
     * sign-ins are sent. A null screen is sent as a null "screen_id".
     */
    fun logLogin(success: Boolean, screen: String?) {
        val provider = authProviderName()
        Timber.d("ANSWERS logLogin %b at screen %s provider %s", success, screen, provider)
        if (logToRemote && success) {
            logEvent(
                AnalyticsEvents.SignIn, "method" to provider, "screen_id" to screen
            )
        }
    }

    fun logTapTargetClick(target: AnalyticsProperties.Targets) =
        logEventEnum(
            AnalyticsEvents.DiscoveryTapTargetReaction,
            AnalyticsProperties.Target to target,
            AnalyticsProperties.Reaction to AnalyticsProperties.Reactions.Target
        )

    fun logTapTargetDismiss(target: AnalyticsProperties.Targets) =
        logEventEnum(
            AnalyticsEvents.DiscoveryTapTargetReaction,
            AnalyticsProperties.Target to target,
            AnalyticsProperties.Reaction to AnalyticsProperties.Reactions.Dismiss
        )

    /**
     * Sends a BUSINESS "Registration" event whose action is the outcome, then an ALL event whose
     * action is the provider and whose label is the outcome. For example, a Google sign-up sends
     * Registration/SignUpSuccess and Registration/google/SignUpSuccess, and also sends
     * fb_mobile_complete_registration with method google.
     */
    fun logSignUp(success: Boolean) {
        val provider = authProviderName()
        Timber.d("ANSWERS logSignUp %b provider %s", success, provider)

        if (!logToRemote) return

        logEvent(
            AnswersType.BUSINESS,
            "Registration",
            if (success) "SignUpSuccess" else "SignUpFailure"
        )

        logEvent(
            "Registration",
            provider,
            if (success) "SignUpSuccess" else "SignUpFailure"
        )

        if (success) {
            fbLogger?.logEvent(
                "fb_mobile_complete_registration",
                checkedBundleOf("fb_registration_method" to provider)
            )
        }
    }

    /**
     * This method does not check logToRemote, so the Facebook SDK is set up regardless of that
     * flag.
     */
    fun setFacebookUserConsent() {
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)

    }

    @JvmStatic
    fun logScreenView(screenClass: Activity, screenName: String) =
        logScreenView(screenClass.javaClass.simpleName, screenName)

    fun logScreenView(fragment: Fragment, screenName: String?) =
        logScreenView(fragment.javaClass.simpleName, screenName)

    fun logScreenView(screenClass: String, screenName: String?) {

        Timber.d("ANSWERS ScreenView %s: %s", screenClass, screenName)
        if (!logToRemote) return

        firebaseAnalytics?.run {
            val params = Bundle()
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
            logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
        }

        // Setting the screen name on the tracker itself, not on the builder, keeps it on later
        // hits from this tracker, including event hits.
        tracker?.set("&cd", screenName)

        tracker?.send(
            HitBuilders.ScreenViewBuilder().apply {
                status?.let { setCustomDimension(1, it) }
                bikeType?.let { setCustomDimension(2, it) }
                setCustomDimension(4, "examplecampus")
                competition?.let { setCustomDimension(5, it) }
            }.build()
        )
    }

    /**
     * Entries are checked in providerData order and the first recognized provider wins. With no
     * signed-in user, info is null and the result is "Unknown".
     */
    fun authProviderName(): String {
        val info = FirebaseAuth.getInstance().currentUser?.providerData

        info?.forEach {
            when (it.providerId) {
                "apple.com" -> return "appleid"
                "google.com" -> return "google"
                "facebook.com" -> return "facebook"
                "password" -> return "email"
            }
        }

        // A user with only the "firebase" provider is signed in anonymously
        val first = info?.firstOrNull()
        // Only a single "firebase" entry counts as anonymous. Any unrecognized mix falls through
        // to "Unknown".
        if (first != null && first.providerId == "firebase" && info.size == 1) {
            return "anonymous"
        }

        return "Unknown"
    }

    /**
     * bundleOf itself throws for unsupported value types. Boolean, Bundle and Parcelable values
     * pass it, and here they are only reported through Timber.e and are kept in the returned
     * Bundle.
     */
    fun checkedBundleOf(vararg params: Pair<String, Any?>): Bundle =
        bundleOf(*params).apply {
            keySet().forEach { key ->
                val value = get(key)
                if (value is Boolean || value is Bundle || value is Parcelable) {
                    Timber.e("Illegal analytics parameter $key : ${value?.javaClass?.simpleName} $value")
                }
            }
        }
}
