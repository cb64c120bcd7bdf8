/*
 * Runs a success callback for either the main activity or a social provider linking handler, using
 * the tag, owner and one captured value set by the chosen constructor. The activity branch only
 * logs that remote config was activated. The handler branch passes the captured credential to
 * handleMergeFailure once the task yields an AuthResult.
 */
package com.cyrolix.bikeapp.ui.main

import android.content.Intent
import com.firebase.ui.auth.viewmodel.idp.LinkingSocialProviderResponseHandler
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import timber.log.Timber

class RemoteConfigOrAccountLinkSuccessListener private constructor(
    val classId: Int,
    val target: Any,
    val captured: Any,
) : OnSuccessListener<Any?> {
    constructor(
        activity: MainActivity,
        intent: Intent,
    ) : this(
        0,
        activity,
        intent,
    )

    constructor(
        handler: LinkingSocialProviderResponseHandler,
        credential: AuthCredential,
    ) : this(1, handler, credential)

    override fun onSuccess(it: Any?) {
        when (this.classId) {
            0 -> {
                val activity = this.target as MainActivity
                val intent = this.captured as Intent
                it as Boolean?
                Timber.d("Firebase Remote Config activated (Main Activity)")
            }
            else -> {
                val handler = this.target as LinkingSocialProviderResponseHandler
                val credential = this.captured as AuthCredential
                it as AuthResult
                // The credential comes from construction, not from the AuthResult, which is only
                // type-checked.
                handler.handleMergeFailure(credential)
            }
        }
    }
}
