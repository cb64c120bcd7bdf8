// Stand-in for FirebaseUI Auth's sign-in screen (see AuthUI in stubs/). Views, found by tag:
// "email" and "name" (EditText), "sign_in" and, when the anonymous provider is offered, "guest"
// (Button). An e-mail signs in to its account, created on first use; a guest signed in with
// enableAnonymousUsersAutoUpgrade is upgraded to a new e-mail account, while an e-mail that has
// an account already ends in ANONYMOUS_UPGRADE_MERGE_CONFLICT with the credential to link. Back
// cancels with no response.
package com.firebase.ui.auth

import android.app.Activity
import android.os.Bundle
import android.util.Patterns
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.firebase.ui.auth.data.model.User
import com.firebase.ui.auth.data.remote.ProfileMerger
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth

class SignInActivity : AppCompatActivity() {

    private val auth get() = FirebaseAuth.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.getIntExtra(EXTRA_THEME, 0).takeIf { it != 0 }?.let { setTheme(it) }
        super.onCreate(savedInstanceState)
        val providers = intent.getStringArrayListExtra(EXTRA_PROVIDERS) ?: arrayListOf(AuthUI.EMAIL_PROVIDER)
        val email = EditText(this).apply { tag = "email"; hint = "E-mail" }
        val name = EditText(this).apply { tag = "name"; hint = "Name" }
        // Only the e-mail form and, for the anonymous provider, a guest button exist; the library
        // offers a button for each provider in the list.
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(email)
            addView(name)
            addView(Button(this@SignInActivity).apply {
                tag = "sign_in"
                text = "Sign in"
                setOnClickListener { signIn(email, name.text.toString().trim().ifEmpty { null }) }
            })
            if (AuthUI.ANONYMOUS_PROVIDER in providers) {
                addView(Button(this@SignInActivity).apply {
                    tag = "guest"
                    text = "Continue as guest"
                    setOnClickListener { signInAsGuest() }
                })
            }
        }
        setContentView(layout)
    }

    private fun signIn(emailView: EditText, name: String?) {
        val email = emailView.text.toString().trim()
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailView.error = "Enter a valid e-mail address"
            return
        }
        val credential = AuthCredential(email, name)
        val current = auth.currentUser
        val user = User(AuthUI.EMAIL_PROVIDER, email, null, name, null, null)
        if (current != null && current.isAnonymous && intent.getBooleanExtra(EXTRA_UPGRADE, false)) {
            current.linkWithCredential(credential).addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    finishWith(Activity.RESULT_OK, IdpResponse(user, null, null, true, null, null))
                } else {
                    // Any failed link counts as a merge conflict here; the library reports one
                    // only when the account already exists.
                    val conflict = FirebaseUiException(ErrorCodes.ANONYMOUS_UPGRADE_MERGE_CONFLICT, "Account already exists")
                    finishWith(Activity.RESULT_CANCELED, IdpResponse(user, null, null, false, conflict, credential))
                }
            }
        } else {
            val response = IdpResponse(user, null, null, false, null, null)
            auth.signInWithCredential(credential)
                .continueWithTask(ProfileMerger(response))
                .addOnCompleteListener(this) { finish(it, user) }
        }
    }

    private fun signInAsGuest() {
        auth.signInAnonymously().addOnCompleteListener(this) {
            finish(it, User(AuthUI.ANONYMOUS_PROVIDER, null, null, null, null, null))
        }
    }

    private fun finish(task: Task<AuthResult>, user: User) {
        if (task.isSuccessful) {
            val isNewUser = task.result.getAdditionalUserInfo().isNewUser
            finishWith(Activity.RESULT_OK, IdpResponse(user, null, null, isNewUser, null, null))
        } else {
            // Every failure gets UNKNOWN_ERROR, network failures included, where the library gives
            // NO_NETWORK.
            val error = FirebaseUiException(ErrorCodes.UNKNOWN_ERROR, task.exception?.message ?: "Sign-in failed")
            finishWith(Activity.RESULT_CANCELED, IdpResponse(user, null, null, false, error, null))
        }
    }

    companion object {
        const val EXTRA_PROVIDERS = "extra_providers"
        const val EXTRA_UPGRADE = "extra_anonymous_upgrade"
        const val EXTRA_THEME = "extra_theme"
    }
}
