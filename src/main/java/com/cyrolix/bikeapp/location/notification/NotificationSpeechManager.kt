/*
 * Speaks text aloud through a text-to-speech engine as navigation-guidance speech and holds
 * transient, ducking audio focus while each utterance plays. The engine calls onInit once it is
 * bound. Only then are the progress listener, the audio attributes and the language applied, so
 * anything spoken earlier gets no focus handling. speak does nothing while the ride preference
 * turns speech off, and it replaces any pending speech. A missing or unsupported language is
 * reported as an ErrorMessage on errorEvents.
 */
package com.cyrolix.bikeapp.location.notification

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber
import java.util.Locale

class NotificationSpeechManager(
    context: Context,
    private val ridePreferences: RidePreferences
) : TextToSpeech.OnInitListener {

    /**
     * An empty value makes onInit fall back to the device's default locale.
     */
    private val language: String = context.getString(R.string.instruction_language_iso_639_2)
    /**
     * Passing this as the init listener means onInit can run after construction, when every other
     * property is already set.
     */
    val textToSpeech: TextToSpeech =
        TextToSpeech(context.applicationContext, this, TTS_ENGINE_PACKAGE_NAME)
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val attributes: AudioAttributesCompat =
        AudioAttributesCompat.Builder()
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_SPEECH)
            .setUsage(AudioAttributesCompat.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
            .build()

    /**
     * The same request instance must be passed to both request and abandon, so the listener below
     * shares this one field.
     */
    private val focusRequest = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
        .setOnAudioFocusChangeListener({ Timber.v("TTS focus event %s", it) }, Handler(Looper.getMainLooper()))
        .setAudioAttributes(attributes)
        .build()

    /**
     * Focus is requested when an utterance starts and released when it finishes or fails, so other
     * audio is only ducked while speech is playing.
     */
    private val listener = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String) {
            Timber.v("TTS onStart %s", utteranceId)
            AudioManagerCompat.requestAudioFocus(audioManager, focusRequest)
        }

        override fun onDone(utteranceId: String) {
            Timber.v("TTS onDone %s", utteranceId)
            AudioManagerCompat.abandonAudioFocusRequest(audioManager, focusRequest)
        }

        @Deprecated("Deprecated in Java", ReplaceWith("Not implemented."))
        override fun onError(utteranceId: String) {
            // Handled by the onError(String, Int) override.
        }

        override fun onError(utteranceId: String, errorCode: Int) {
            Timber.d("TTS onError TextToSpeech error code %d on %s", errorCode, utteranceId)
            AudioManagerCompat.abandonAudioFocusRequest(audioManager, focusRequest)
        }
    }

    val errorEvents: SharedFlow<ErrorMessage>
    /**
     * There is no replay, so an error emitted before anyone collects is lost; the one-slot buffer
     * lets tryEmit succeed without suspending while a collector is busy.
     */
    private val _errorEvents = MutableSharedFlow<ErrorMessage>(extraBufferCapacity = 1)

    init {
        errorEvents = _errorEvents.asSharedFlow()
    }

    fun speak(text: String) {
        if (!ridePreferences.isTtsEnabled) {
            return
        }
        // The id is the first 140 characters, so two texts that share that prefix get the same id;
        // here it only shows up in the logs.
        val id = text.take(140)
        val bundle = Bundle().apply {
            putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, id)
        }
        Timber.v("TTS default voice %s", textToSpeech.defaultVoice)
        // QUEUE_FLUSH drops whatever is queued or speaking, so only the newest instruction is
        // heard.
        Timber.v("TTS enqueue speech %s - result %d", id, textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, bundle, id))
    }

    override fun onInit(status: Int) {
        // On failure the listener is never attached, so later speak calls take no audio focus.
        if (status == TextToSpeech.ERROR) {
            return
        }

        textToSpeech.setOnUtteranceProgressListener(listener)

        (attributes.unwrap() as? AudioAttributes)?.let {
            textToSpeech.setAudioAttributes(it)
        }

        val locale = if (language.isNotEmpty()) Locale(language) else Locale.getDefault()
        val languageResult = textToSpeech.setLanguage(locale)

        Timber.v("TTS set language result %d", languageResult)
        // Only these two results count as errors; other results, such as a partly supported
        // locale, pass silently.
        if (languageResult == TextToSpeech.LANG_MISSING_DATA || languageResult == TextToSpeech.LANG_NOT_SUPPORTED) {
            _errorEvents.tryEmit(ErrorMessage(languageResult))
        }

        Timber.v("TTS default engine %s", textToSpeech.defaultEngine)
    }

    class ErrorMessage(val errorCode: Int)

    companion object {
        private const val TTS_ENGINE_PACKAGE_NAME = "com.google.android.tts"
    }
}
