/*
 * Hands the token result's zza to the suspended caller when it is present, and null otherwise.
 */
package com.cyrolix.bikeapp.ui.user

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.GetTokenResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AnonymousTokenSuccessListener<TResult>(private val cont: Continuation<String?>) :
    OnSuccessListener<TResult> {
    override fun onSuccess(result: TResult) {
        // Anything other than a GetTokenResult throws ClassCastException here.
        result as GetTokenResult

        result.zza?.apply {
            cont.resume(this)
        }
            ?: run {
                cont.resume(null)
            }
    }
}
