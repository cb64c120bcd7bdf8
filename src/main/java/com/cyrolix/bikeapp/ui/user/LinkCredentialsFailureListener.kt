/*
 * Ends a failed credential link by logging a warning with the cause, recording an unsuccessful
 * login under the flow's owner name, and reporting Error to the waiting login.
 */
package com.cyrolix.bikeapp.ui.user

import com.google.android.gms.tasks.OnFailureListener
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.resumeIfActive
import timber.log.Timber

class LinkCredentialsFailureListener(
    private val flow: LoginFlow,
    private val cont: CancellableContinuation<LoginFlow.LoginProgress>
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Timber.w(e, "Login request ended, cannot get non-anonymous credential")
        AnswersUtils.logLogin(false, flow.ownerName)
        cont.resumeIfActive(LoginFlow.LoginProgress.Error)
    }
}
