/*
 * Passes the outcome of a Firebase sign-in task to FirebaseUI's social provider linking handler. A
 * successful task hands its AuthResult and the provider response to handleSuccess. A failed task
 * publishes a failure resource carrying the task's exception through the handler's mOperation.
 */
package com.cyrolix.bikeapp.ui.utils

import com.firebase.ui.auth.IdpResponse
import com.firebase.ui.auth.data.model.Resource
import com.firebase.ui.auth.viewmodel.idp.LinkingSocialProviderResponseHandler
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult

class ProfileUtilsOnCompleteListener(
    private val handler: LinkingSocialProviderResponseHandler,
    private val response: IdpResponse
) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            // The cast requires a task whose result is an AuthResult.
            val result = task.result as AuthResult
            handler.handleSuccess(response, result)
        } else {
            val failure = Resource.forFailure<IdpResponse>(task.exception)
            handler.mOperation.setValue(failure)
        }
    }
}
