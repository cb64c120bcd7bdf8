/*
 * Reports whether guest sign-in worked: a successful task resumes the caller with true, and any
 * other outcome logs the task's exception and resumes with false.
 */
package com.cyrolix.bikeapp.ui.user

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.resumeIfActive
import timber.log.Timber

class SignInAsGuestCompleteListener<TResult>(private val cont: CancellableContinuation<Boolean>) :
    OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        if (task.isSuccessful) {
            Timber.i("signInAnonymously success")
            cont.resumeIfActive(true)
        } else {
            Timber.e(task.exception, "signInAnonymously failure")
            cont.resumeIfActive(false)
        }
    }
}
