/*
 * Turns a failed token request into a null result for the suspended caller and drops the
 * exception.
 */
package com.cyrolix.bikeapp.ui.user

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AnonymousTokenFailureListener(private val cont: Continuation<String?>) : OnFailureListener {
    override fun onFailure(e: Exception) {
        cont.resume(null)
    }
}
