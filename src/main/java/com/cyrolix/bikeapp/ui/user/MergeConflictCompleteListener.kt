/*
 * Resumes a suspended login with a MergeConflict progress once a Firebase ID-token request
 * finishes. The progress carries the non-anonymous user's uid and the value read from the token
 * result, or null on failure. Success and failure both resume the login; only the log line
 * differs.
 */
package com.cyrolix.bikeapp.ui.user

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.resumeIfActive

import timber.log.Timber

class MergeConflictCompleteListener<TResult>(
    private val cont: CancellableContinuation<LoginFlow.LoginProgress>,
    private val nonAnonymousUser: FirebaseUser,
) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        // The result is read only after isSuccessful, because getResult throws on a failed task.
        val token = if (task.isSuccessful) (task.result as GetTokenResult?)?.zza else null
        if (task.isSuccessful && token != null) {
            Timber.d("Logged in with nonAnonymousCredential")
        } else {
            Timber.w("Login request ended, didn't merged, no token (getIdToken failure)")
        }
        cont.resumeIfActive(
            LoginFlow.LoginProgress.MergeConflict(
                nonAnonymousUser.uid,
                token
            )
        )
    }
}
