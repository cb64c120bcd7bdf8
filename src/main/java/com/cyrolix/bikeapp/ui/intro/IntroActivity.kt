/*
 * Shows the intro layout and, each time the activity starts, triggers a Remote Config
 * fetch-and-activate whose outcome is only logged.
 */
package com.cyrolix.bikeapp.ui.intro

import com.cyrolix.bikeapp.data.config.RemoteConfigManager
import com.cyrolix.bikeapp.ui.activities.AppActivity
import com.cyrolix.ucdublin.R
import timber.log.Timber

class IntroActivity : AppActivity(R.layout.activity_intro) {
    override fun onStart() {
        super.onStart()
        try {
            RemoteConfigManager.fetchAndActivate().addOnCompleteListener { task ->
                Timber.d("Firebase Remote Config fetched %s", if(task.isSuccessful) "successfully" else "unsuccessfully")
            }
        } catch (e: Exception) {
            // Exceptions thrown while starting the fetch are logged and swallowed, so the intro
            // still shows.
            Timber.w(e, "Error in fetching Firebase Remote Config")
        }
    }

    companion object
}
