// Stand-in for an internal of firebase-auth (see com.google.firebase.auth.FirebaseAuth in
// stubs/) that FirebaseUI's ProfileMerger names: a call that updates a user's profile, run by
// FirebaseAuth's API object.
package com.google.android.gms.internal.firebase_auth_api

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.zzt

class zztb(private val request: UserProfileChangeRequest) {
    private var user: FirebaseUser? = null
    private val callbacks = ArrayList<zzt>()

    /** The app the call runs for; this stand-in has one. */
    fun zzg(app: FirebaseApp?) {}

    fun zzh(user: FirebaseUser) {
        this.user = user
    }

    /** The callback of the result. */
    fun zze(callback: zzt) {
        callbacks.add(callback)
    }

    /** The callback of a failure. */
    fun zzf(callback: zzt) {
        callbacks.add(callback)
    }

    internal fun run(): Task<Void> = user!!.updateProfile(request)
}

/** FirebaseAuth's API object, which runs calls. */
class AuthApi {
    fun zzb(call: zztb): Task<Void> = call.run()
}
