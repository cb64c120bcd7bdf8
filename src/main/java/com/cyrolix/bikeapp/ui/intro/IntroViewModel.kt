/*
 * Holds four one-shot event streams for the intro screen, each exposed only as read-only LiveData.
 * next() and finishIntro() post to them, so they can be called from any thread.
 */
package com.cyrolix.bikeapp.ui.intro

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.cyrolix.bikeapp.preferences.HintPreferences
import com.cyrolix.bikeapp.ui.lifecycle.SingleLiveEvent

class IntroViewModel(application: Application, val hintPreferences: HintPreferences) : AndroidViewModel(application) {

    val _next = SingleLiveEvent<Void>()
    val next: LiveData<Void> = _next

    val _finish = SingleLiveEvent<Void>()
    val finish: LiveData<Void> = _finish

    val _profile = SingleLiveEvent<Void>()
    val profile: LiveData<Void> = _profile

    val _invited = SingleLiveEvent<Void>()
    val invited: LiveData<Void> = _invited

    fun next() {
        _next.postValue(null)
    }

    fun finishIntro() {
        // The welcome-done flag is written asynchronously by apply() before the finish event is
        // posted.
        hintPreferences.preferences.edit().putBoolean(hintPreferences.prefWelcomeDone, true).apply()
        _finish.postValue(null)
    }
}
