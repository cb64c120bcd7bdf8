/*
 * Reports whether the device currently has network connectivity, and returns false for a null
 * context or when there is no active network. On API 23 and later it reads the active network's
 * capabilities; older versions fall back to the deprecated active NetworkInfo.
 */
package com.cyrolix.bikeapp.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object ConnectionUtils {
    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        if (context == null) return false

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager.activeNetwork?.let {
                val capabilities = connectivityManager.getNetworkCapabilities(it)
                // INTERNET alone is enough, so a network that has not yet passed validation still
                // counts as connected.
                return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true ||
                    capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            } ?: return false
        } else {
            @Suppress("DEPRECATION")
            return connectivityManager.activeNetworkInfo?.isConnected ?: false
        }
    }
}
