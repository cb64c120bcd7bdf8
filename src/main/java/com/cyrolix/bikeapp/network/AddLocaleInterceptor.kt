/*
 * Appends the provider's locale tag as a locale query parameter to each outgoing request URL, then
 * passes the request down the chain.
 */
package com.cyrolix.bikeapp.network

import com.cyrolix.bikeapp.api.ApiLocaleProvider
import okhttp3.Interceptor
import okhttp3.Response

class AddLocaleInterceptor constructor(private val apiLocaleProvider: ApiLocaleProvider) :
    Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {

    // The tag is read on every request, so a locale change applies to the next call.
    val url =
        chain.request().url.newBuilder().addQueryParameter("locale", apiLocaleProvider.localeTag)
            .build()

    val request = chain.request().newBuilder().url(url).build()
    return chain.proceed(request)
  }

  companion object
}
