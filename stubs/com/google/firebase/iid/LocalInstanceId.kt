// Stand-in for the instance ID service behind Firebase Cloud Messaging's tokens: a push service
// that can't be had here (the served firebase-messaging asks Google Play services on the device
// for a token). It hands FirebaseMessaging one token per installation, made and kept on the
// device, through the FirebaseInstanceIdInternal interop that FirebaseMessaging reads first;
// LocalInstanceIdRegistrar makes it a Firebase component (listed in the manifest).
package com.google.firebase.iid

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.util.UUID

class LocalInstanceId(context: Context) : FirebaseInstanceIdInternal {
    private val preferences = context.getSharedPreferences("com.google.firebase.iid.local", Context.MODE_PRIVATE)
    private val listeners = ArrayList<FirebaseInstanceIdInternal.NewTokenListener>()

    override fun getId(): String = stored("id")

    @Synchronized
    override fun getToken(): String = preferences.getString("token", null) ?: stored("token").also { token ->
        listeners.forEach { it.onNewToken(token) }
    }

    override fun getTokenTask(): Task<String> = Tasks.forResult(token)

    @Synchronized
    override fun deleteToken(senderId: String, scope: String) {
        preferences.edit().remove("token").apply()
    }

    @Synchronized
    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {
        listeners.add(listener)
    }

    private fun stored(key: String): String = preferences.getString(key, null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString(key, it).apply() }
}

class LocalInstanceIdRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInstanceIdInternal::class.java)
            .add(Dependency.required(Context::class.java))
            .factory { LocalInstanceId(it.get(Context::class.java)) }
            .build()
    )
}
