/*
 * Broadcast receiver that tracks connectivity and runs one-shot listeners once a network is
 * available. Each broadcast recomputes the connected flag with the same capability checks as
 * ConnectionUtils. When the flag is true, every queued listener is called under the lock and the
 * queue is emptied. addOnAvailableAction runs a listener immediately if the last broadcast found a
 * connection; otherwise it queues the listener, skipping duplicates, until the next connected
 * broadcast. INTENT_FILTER holds the connectivity-change action to register the receiver for.
 */
package com.cyrolix.bikeapp.core.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class NetworkStateReceiver : BroadcastReceiver() {

    companion object {
        @Suppress("DEPRECATION")
        @JvmField
        val INTENT_FILTER = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    }

    fun interface NetworkListener {
        fun onNetworkAvailable()
    }
    private val listeners = mutableListOf<NetworkListener>()
    private val lock = Any()

    /**
     * Starts false, so listeners added before the first broadcast are queued rather than run.
     */
    private var connected = false

    fun addOnAvailableAction(listener: NetworkListener) {
        val runNow = synchronized(lock) {
            if (connected) {
                true
            } else {
                if (!listeners.contains(listener)) {
                    listeners.add(listener)
                }
                false
            }
        }
        // The call happens outside the lock, so other threads adding or clearing listeners are not
        // blocked while it runs.
        if (runNow) {
            listener.onNetworkAvailable()
        }
    }

    fun clearListeners() {
        synchronized(lock) {
            listeners.clear()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            val connectivityManager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connected = connectivityManager.activeNetwork?.let { network ->
                    connectivityManager.getNetworkCapabilities(network)
                }?.let { capabilities ->
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ||
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                } ?: false
            } else {
                @Suppress("DEPRECATION")
                connected = connectivityManager.activeNetworkInfo?.isConnected ?: false
            }

            if (connected) {
                synchronized(lock) {
                    for (listener in listeners) {
                        // Listeners run while the lock is held, on whatever thread delivers the
                        // broadcast.
                        listener.onNetworkAvailable()
                    }
                    // Clearing after the loop makes each listener one-shot; a later disconnect
                    // does not re-queue it.
                    listeners.clear()
                }
            }
        }
    }
}
