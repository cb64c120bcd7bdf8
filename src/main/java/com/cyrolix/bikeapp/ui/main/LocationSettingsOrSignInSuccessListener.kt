/*
 * Handles a successful task for either the main activity or an anonymous sign-in handler, selected
 * by the tag that the chosen constructor stores. For the activity, a location settings response
 * starts tracking without checking GPS state. For the handler, the AuthResult becomes an
 * IdpResponse for the anonymous provider that carries only the new-user flag, and it is delivered
 * as a success Resource.
 */
package com.cyrolix.bikeapp.ui.main

import android.text.TextUtils
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.IdpResponse
import com.firebase.ui.auth.data.model.Resource
import com.firebase.ui.auth.data.model.User
import com.firebase.ui.auth.data.remote.AnonymousSignInHandler
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.internal.zzp

class LocationSettingsOrSignInSuccessListener private constructor(
    val classId: Int,
    val target: Any,
) : OnSuccessListener<Any?> {
    constructor(activity: MainActivity) : this(0, activity)
    constructor(handler: AnonymousSignInHandler) : this(1, handler)
    override fun onSuccess(it: Any?) {
        when (this.classId) {
            0 -> {
                val activity = this.target as MainActivity
                // This only checks the result type, and a result of any other type throws
                // ClassCastException.
                it as LocationSettingsResponse
                activity.startTrackingActivity()
            }
            else -> {
                val handler = this.target as AnonymousSignInHandler
                it as AuthResult
                val isNewUser = (it.getAdditionalUserInfo() as zzp).zzd
                // Every field except the provider id is null, so the user is identified only by
                // the anonymous provider.
                val user =
                    User(
                        AuthUI.ANONYMOUS_PROVIDER,
                        null,
                        null,
                        null,
                        null,
                        null,
                    )
                if (AuthUI.SOCIAL_PROVIDERS.contains(AuthUI.ANONYMOUS_PROVIDER) && TextUtils.isEmpty(null)) {
                    throw IllegalStateException("Token cannot be null when using a non-email provider.")
                }
                // The non-null assertion on forSuccess throws if it returns null, and setResult is
                // then never reached.
                handler.setResult(
                    Resource.forSuccess(
                        IdpResponse(
                            user,
                            null,
                            null,
                            isNewUser,
                            null,
                            null,
                        ),
                    )!!,
                )
            }
        }
    }
}
