// Stand-in for internals of firebase-config (see FirebaseRemoteConfig in stubs/) that the app's
// code names: the fetched values and where the service keeps them.
package com.google.firebase.remoteconfig.internal

import android.content.Context
import com.google.android.gms.tasks.Task
import org.json.JSONArray
import org.json.JSONObject

class ConfigContainer(val configs: JSONObject, val abtExperiments: JSONArray)

class ConfigStorageClient(val context: Context, val fileName: String)

class ConfigCacheClient(val storageClient: ConfigStorageClient) {
    @JvmField
    var cachedContainerTask: Task<ConfigContainer?>? = null
}
