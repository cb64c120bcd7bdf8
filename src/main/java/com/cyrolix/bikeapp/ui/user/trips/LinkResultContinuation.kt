package com.cyrolix.bikeapp.ui.user.trips

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult

/**
 * Ends the linking of a credential after a sign-in: the linked result when linking succeeded,
 * else the sign-in's own [result], so that a failed link leaves the user signed in.
 */
class LinkResultContinuation(private val result: AuthResult) : Continuation<AuthResult, AuthResult> {
    override fun then(task: Task<AuthResult>): AuthResult = if (task.isSuccessful) task.result else result
}
