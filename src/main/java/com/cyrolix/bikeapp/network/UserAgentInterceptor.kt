/*
 * Replaces the User-Agent header with a fixed app string that ends in the signed-in Firebase
 * user's uid, or "anonymous" when nobody is signed in.
 */
package com.cyrolix.bikeapp.network

import com.google.firebase.auth.FirebaseAuth
import okhttp3.Interceptor
import okhttp3.Response

open class UserAgentInterceptor() : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val token = FirebaseAuth.getInstance().currentUser?.uid ?: "anonymous"

    val value = "android/ucdublin/9.10.0/${token}"
    // Removing the header first leaves exactly one User-Agent value.
    val request = chain.request().newBuilder().removeHeader("User-Agent").addHeader("User-Agent", value).build()

    return chain.proceed(request)
  }
}
