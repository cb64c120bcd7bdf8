/*
 * Adds the current ID token as an idtoken query parameter to each request when a token is
 * available, and sorts out failures. The calling thread blocks while the token is fetched. A
 * missing login becomes NotLoggedInException. Token errors and transport IOExceptions become
 * OfflineException when the device has no usable network, and are rethrown as IOException
 * otherwise. A private Context extension decides whether the device is online.
 */
package com.cyrolix.bikeapp.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import com.cyrolix.bikeapp.core.utils.network.NotLoggedInException
import com.cyrolix.bikeapp.core.utils.network.OfflineException
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.NotLoggedIn
import com.cyrolix.bikeapp.cyclenow.Token
import com.cyrolix.bikeapp.cyclenow.TokenException
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AddIdTokenInterceptor(context: Context, private val authProvider: AuthProvider) : Interceptor {

  /**
   * The application context is held, so the interceptor keeps no reference to an Activity.
   */
  private val context = context.applicationContext

  override fun intercept(chain: Interceptor.Chain): Response {
    var e: Throwable? = null
    // runBlocking makes this network thread wait for the provider; results other than Token or
    // NotLoggedIn fall through with e set only for TokenException.
    when (val token = runBlocking { authProvider.getIdToken() }) {
      is Token -> {

        val url =
            chain.request().url.newBuilder().addQueryParameter("idtoken", token.token).build()

        try {
          val request = chain.request().newBuilder().url(url).build()
          return chain.proceed(request)
        } catch (e: IOException) {
          if (context.isOnline) throw e
          throw OfflineException("ChainException", e)
        }
      }
      is NotLoggedIn -> throw NotLoggedInException()
      is TokenException -> {
        e = token.e
      }
    }

    // With no captured cause, a generic IOException is used so both branches below have something
    // to throw.
    val throwable = e ?: IOException("TokenException")

    // When online, callers get an IOException, with non-IO causes wrapped; when offline,
    // OfflineException carries the cause.
    if (context.isOnline) throw if (throwable is IOException) throwable else IOException(throwable)
    throw OfflineException("TokenException", throwable)
  }

  companion object
}

// Online when the active network is validated or has internet capability.
private val Context.isOnline: Boolean
  get() {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // On API 23 and above, the active network's capabilities are checked; older versions fall back
    // to NetworkInfo.isConnected.
    if (Build.VERSION.SDK_INT >= 23) {
      val activeNetwork: Network = manager.activeNetwork ?: return false
      val capabilities: NetworkCapabilities =
          manager.getNetworkCapabilities(activeNetwork) ?: return false
      return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ||
          capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
    val activeNetworkInfo: NetworkInfo = manager.activeNetworkInfo ?: return false
    return activeNetworkInfo.isConnected
  }
