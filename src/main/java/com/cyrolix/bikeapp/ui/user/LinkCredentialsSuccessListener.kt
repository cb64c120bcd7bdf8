/*
 * Handles a successful credential link. Without merging it reports Success at once. With merging
 * it requests the user's ID token without forcing a refresh, and passes the continuation and the
 * user to MergeConflictCompleteListener, which runs on the main thread.
 */
package com.cyrolix.bikeapp.ui.user

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.auth.AuthResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.resumeIfActive
import timber.log.Timber

class LinkCredentialsSuccessListener<TResult> constructor(
    private val mergeData: Boolean,
    flow: LoginFlow,
    private val cont: CancellableContinuation<LoginFlow.LoginProgress>
) : OnSuccessListener<TResult> {
    override fun onSuccess(result: TResult) {
        // A result that is not an AuthResult throws ClassCastException here.
        result as AuthResult
        if (mergeData) {
            val firebaseUser = result.user

            // Merging needs the user's ID token; without a user the login ends with a soft error
            firebaseUser?.getIdToken(false)?.addOnCompleteListener(
                TaskExecutors.MAIN_THREAD,
                MergeConflictCompleteListener(cont, firebaseUser)
            )
                ?: run {
                    Timber.e("Login request ended, didn't merged, no token (no AuthResult)")
                    cont.resumeIfActive(LoginFlow.LoginProgress.SoftError)
                }
        } else {
            cont.resumeIfActive(LoginFlow.LoginProgress.Success)
        }
    }
}
