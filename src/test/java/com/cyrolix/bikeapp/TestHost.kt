package com.cyrolix.bikeapp

import android.content.ContentProvider
import android.content.pm.PackageManager
import backend.BackendServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * What a device does around the app that Robolectric leaves out: it creates the manifest's
 * providers (Firebase's and Facebook's start-up, the file provider) before the app's screens run.
 * [start] also starts the backend stand-in on loopback and points the app at it.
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
        return server
    }
}
