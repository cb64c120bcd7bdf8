package com.cyrolix.bikeapp

import android.content.ComponentName
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.work.impl.WorkManagerImpl
import backend.BackendServer
import com.cyrolix.bikeapp.location.NavigationService
import com.squareup.picasso.Picasso
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What a device does around the app that Robolectric leaves out: it creates the manifest's
 * providers (Firebase's and Facebook's start-up, the file provider) before the app's screens run.
 * [start] also starts the backend stand-in on loopback and points the app at it. A binding without
 * BIND_AUTO_CREATE to the ride's service, which isn't running, doesn't connect. [stop] stops the
 * backend and forgets what one process keeps once (WorkManager, Picasso's singleton), as a new
 * process would for the next test's BikeApp.
 */
object TestHost {
    fun start(): BackendServer {
        val server = BackendServer.start()
        System.setProperty("bikeapp.backend", server.url)
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        shadowOf(app).declareComponentUnbindable(ComponentName(app, NavigationService::class.java))
        return server
    }

    fun stop(server: BackendServer) {
        server.stop()
        forget()
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    /** Forgets WorkManager; also for a test class's @BeforeClass, after tests that don't stop the host. */
    fun forget() {
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
