/*
 * Stores a downloaded remote configuration as a Retrofit callback. A successful response with a
 * body is logged along with its download time, measured from the start value passed in. Then the
 * download time and the map serialised as JSON are saved to shared preferences in two separate
 * edits. Failures and empty responses leave the stored values untouched.
 */
package com.cyrolix.bikeapp.ui.utils

import com.google.gson.Gson
import com.cyrolix.bikeapp.preferences.UserPreferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class RemoteConfig1(private val start: Long, private val userPreferences: UserPreferences) : Callback<Map<String, String>> {
    override fun onResponse(call: Call<Map<String, String>>, response: Response<Map<String, String>>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            val end = System.currentTimeMillis()
            Timber.d("INTROEXP REMOTECONFIG download %d ms --> SAVE %s", end - start, body)
            userPreferences.preferences.edit()
                .putLong("com.cyrolix.bikeapp.remote_config_last_download", System.currentTimeMillis()).apply()
            userPreferences.preferences.edit()
                .putString("com.cyrolix.bikeapp.preferences.UserPreferences.REMOTE_CONFIG", Gson().toJson(body))
                .apply()
        }
    }

    override fun onFailure(call: Call<Map<String, String>>, t: Throwable) {}
}
