/*
 * Sends OkHttp logging interceptor output to Timber debug logs under the "OkHttp" tag.
 */
package com.cyrolix.bikeapp.di.module

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

internal object NetModuleLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Timber.tag("OkHttp").d(message)
    }
}
