// Stand-in for FirebaseUI Auth's data model (see AuthUI in stubs/).
package com.firebase.ui.auth.data.model

import android.net.Uri
import android.os.Parcelable
import com.firebase.ui.auth.IdpResponse
import com.google.firebase.auth.AuthCredential
import kotlinx.parcelize.Parcelize

@Parcelize
class User(
    val providerId: String,
    val email: String?,
    val phoneNumber: String?,
    val name: String?,
    val photoUri: Uri?,
    val previousCredential: AuthCredential?,
) : Parcelable

enum class State { SUCCESS, FAILURE, LOADING }

/** The state of an operation of the sign-in screens, with its value or its exception. */
class Resource<T> private constructor(
    @JvmField val mState: State,
    val value: T?,
    val exception: Exception?,
) {
    companion object {
        @JvmStatic
        fun <T> forSuccess(value: T): Resource<T> = Resource(State.SUCCESS, value, null)

        @JvmStatic
        fun <T> forFailure(e: Exception?): Resource<T> = Resource(State.FAILURE, null, e)
    }
}

/** What the sign-in screen gave back: its result code and response. */
class FirebaseAuthUIAuthenticationResult(val resultCode: Int, val idpResponse: IdpResponse?)
