// Stand-in for internals of firebase-auth (see com.google.firebase.auth.FirebaseAuth in stubs/)
// that the app's code names.
package com.google.firebase.auth.internal

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.auth.AdditionalUserInfo

/** The additional user info of a sign-in; [zzd] tells whether the account is new. */
class zzp(@JvmField val zzd: Boolean) : AdditionalUserInfo(zzd)

/** A value that is set once it is known: [zza] tells whether [zzb] holds it. */
class zzbe(kind: Int) {
    @JvmField
    var zza: Boolean = false

    @JvmField
    var zzb: Any? = null
}

/** Logs a failure under the tag with the message. */
class zzar(private val tag: String, private val message: String) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.e(tag, message, e)
    }
}
