// Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth), the sign-in screens of a
// sign-in service; no registry here serves it whole. AuthUI builds the sign-in intent, which
// FirebaseAuthUIActivityResultContract starts as SignInActivity (in stubs/), and signs out.
// It signs in through the Firebase Auth stand-in (com.google.firebase.auth in stubs/).
package com.firebase.ui.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.firebase.ui.auth.data.model.User
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import kotlinx.parcelize.Parcelize

class AuthUI private constructor() {

    class IdpConfig private constructor(val providerId: String) {
        class GoogleBuilder { fun build() = IdpConfig("google.com") }
        class FacebookBuilder { fun build() = IdpConfig("facebook.com") }
        class AppleBuilder { fun build() = IdpConfig("apple.com") }
        class EmailBuilder { fun build() = IdpConfig(EMAIL_PROVIDER) }
        class AnonymousBuilder { fun build() = IdpConfig(ANONYMOUS_PROVIDER) }
    }

    /** The sign-in screen's intent; the contract names its activity. */
    class SignInIntentBuilder internal constructor() {
        private val intent = Intent()

        fun enableAnonymousUsersAutoUpgrade() = apply { intent.putExtra(SignInActivity.EXTRA_UPGRADE, true) }

        fun setAvailableProviders(providers: List<IdpConfig>) = apply {
            intent.putStringArrayListExtra(SignInActivity.EXTRA_PROVIDERS, ArrayList(providers.map { it.providerId }))
        }

        /**
         * The setting is ignored and no extra is written, while the library keeps it.
         */
        fun setIsSmartLockEnabled(enabled: Boolean) = this

        fun setTheme(theme: Int) = apply { intent.putExtra(SignInActivity.EXTRA_THEME, theme) }

        /**
         * The logo is ignored, while the library shows it on the sign-in screen.
         */
        fun setLogo(logo: Int) = this

        /**
         * Unlike the library's, this intent names no activity; only
         * FirebaseAuthUIActivityResultContract adds one.
         */
        fun build(): Intent = Intent(intent)
    }

    fun createSignInIntentBuilder() = SignInIntentBuilder()

    fun signOut(context: Context): Task<Void> {
        FirebaseAuth.getInstance().signOut()
        return Tasks.forResult(null)
    }

    companion object {
        const val EMAIL_PROVIDER = "password"
        const val ANONYMOUS_PROVIDER = "anonymous"

        /** Providers that sign in with an identity provider's token. */
        @JvmField
        val SOCIAL_PROVIDERS: Set<String> = setOf("google.com", "facebook.com", "twitter.com", "github.com")

        private val instance = AuthUI()

        @JvmStatic
        fun getInstance() = instance
    }
}

object ErrorCodes {
    const val UNKNOWN_ERROR = 0
    const val NO_NETWORK = 1
    const val ANONYMOUS_UPGRADE_MERGE_CONFLICT = 5
}

class FirebaseUiException(val errorCode: Int, message: String) : Exception(message)

/** What the sign-in screen returns: the user, or the error and the credential to link. */
@Parcelize
class IdpResponse(
    val user: User,
    val idpToken: String?,
    val idpSecret: String?,
    val isNewUser: Boolean,
    val error: FirebaseUiException?,
    val credentialForLinking: AuthCredential?,
) : Parcelable {
    val email: String? get() = user.email

    fun toIntent(): Intent = Intent().putExtra(EXTRA_RESPONSE, this)

    override fun toString() = "IdpResponse(provider=${user.providerId}, isNewUser=$isNewUser, error=${error?.errorCode})"

    companion object {
        private const val EXTRA_RESPONSE = "extra_idp_response"

        @JvmStatic
        fun fromResultIntent(intent: Intent?): IdpResponse? = intent?.getParcelableExtra(EXTRA_RESPONSE)
    }
}

class FirebaseAuthUIActivityResultContract : ActivityResultContract<Intent, FirebaseAuthUIAuthenticationResult>() {
    override fun createIntent(context: Context, input: Intent): Intent =
        Intent(input).setClassName(context, SignInActivity::class.java.name)

    override fun parseResult(resultCode: Int, intent: Intent?) =
        FirebaseAuthUIAuthenticationResult(resultCode, IdpResponse.fromResultIntent(intent))
}

internal fun Activity.finishWith(resultCode: Int, response: IdpResponse?) {
    setResult(resultCode, response?.toIntent())
    finish()
}
