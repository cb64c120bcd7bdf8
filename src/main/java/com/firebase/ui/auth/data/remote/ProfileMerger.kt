/*
 * Fills in a missing display name or photo for the signed-in user from the identity-provider
 * response. Whether or not that update succeeds, it always resolves to the original sign-in
 * result.
 */
package com.firebase.ui.auth.data.remote

import android.text.TextUtils
import com.firebase.ui.auth.IdpResponse
import com.google.android.gms.internal.firebase_auth_api.zztb
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.internal.zzar
import com.google.firebase.auth.zzt

/**
 * This [Continuation] copies the display name and photo from the [IdpResponse] onto the signed-in
 * user when the user does not have them yet.
 */
class ProfileMerger(resp: IdpResponse) : Continuation<AuthResult, Task<AuthResult>> {
    /**
     * Supplies the fallback name and photo.
     */
    @JvmField
    val mResponse = resp

    @Throws(Exception::class)
    override fun then(task: Task<AuthResult>): Task<AuthResult> {
        // `getResult` throws if the sign-in task failed, so that failure propagates to the chained
        // task.
        val result = task.getResult()!!
        val currentUser = result.getUser()!!
        val originalName = currentUser.displayName
        val originalPhotoUri = currentUser.photoUrl
        // When both the name and the photo are already set, no update is sent.
        if (!TextUtils.isEmpty(originalName) && originalPhotoUri != null) {
            return Tasks.forResult(result)
        } else {
            val currentUserInfo = mResponse.user
            // Values the user already has are kept; only the missing ones are taken from the
            // response.
            val name = if (TextUtils.isEmpty(originalName)) currentUserInfo.name else originalName
            val photoUri = originalPhotoUri ?: currentUserInfo.photoUri
            // Create the profile update request
            val request = UserProfileChangeRequest(
                name,
                photoUri?.toString(),
                name == null,
                photoUri == null
            )
            // Update the user
            val firebaseAuth = FirebaseAuth.getInstance(currentUser.zza())
            // The update call receives the request, the app, the user and the callback, in that
            // order, before it is submitted.
            val api = firebaseAuth.zze_2
            val app = firebaseAuth.zza
            val callback = zzt(firebaseAuth)
            val apiCall = zztb(request)
            apiCall.zzg(app)
            apiCall.zzh(currentUser)
            apiCall.zze(callback)
            apiCall.zzf(callback)
            // A failed update is only logged on the main thread. `continueWithTask` ignores the
            // update's outcome, so a profile error never fails the sign-in.
            return api.zzb(apiCall)
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, zzar("ProfileMerger", "Error updating profile"))
                .continueWithTask { Tasks.forResult(result) }
        }
    }
}
