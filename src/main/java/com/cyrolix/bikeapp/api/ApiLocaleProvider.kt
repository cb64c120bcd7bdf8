/*
 * Reads the API locale tag from string resources on every access.
 */
package com.cyrolix.bikeapp.api

import android.content.Context
import com.cyrolix.ucdublin.R

class ApiLocaleProvider(
    val context: Context
) {

    val localeTag: String
        get() = context.getString(R.string.api_locale)
}
