package com.cyrolix.bikeapp.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import backend.BackendServer
import com.google.gson.JsonObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The device reports a validated internet connection, so work waiting for a network runs. */
internal fun online() {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val network = connectivity.activeNetwork!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
    shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }
}

/** Waits up to twenty seconds for the backend stand-in to receive a [kind] request, the app's clock going on meanwhile. */
internal fun BackendServer.awaitReceived(kind: String): JsonObject {
    repeat(200) {
        received(kind).lastOrNull()?.let { return it.asJsonObject }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        Thread.sleep(100)
    }
    throw AssertionError("the backend received no $kind")
}

/** Android hands [link] to the activity whose intent filter takes it; returns the intent that activity starts. */
internal fun openLink(link: Intent): Intent {
    val app = RuntimeEnvironment.getApplication()
    val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo.name
    Robolectric.buildActivity(Class.forName(target).asSubclass(Activity::class.java), link).setup()
    return shadowOf(app).nextStartedActivity
}
