/*
 * Wraps the user-info request in a call that first creates the user on the backend when the user
 * is not yet marked as created, and then reads the info. execute runs both requests on the calling
 * thread. enqueue runs execute on a new thread and hands the result or the I/O failure to the
 * callback from there.
 */
package com.cyrolix.bikeapp.api

import com.cyrolix.bikeapp.api.backend.user.UserInfo
import com.cyrolix.bikeapp.preferences.UserPreferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import kotlin.concurrent.thread

object CycleNowApiHelper {

    /**
     * The user info of the token's user; a user that this app has not created yet is first created
     * on the backend (with e-mail and referral), and marked as created once its info arrives.
     */
    @JvmStatic
    fun getUserInfo(
        cycleNowApi: CycleNowApi,
        userPreferences: UserPreferences,
        token: String,
        email: String?,
        invitedBy: String?
    ): CompositeUserCall = CompositeUserCall(cycleNowApi, userPreferences, token, email, invitedBy)

    class CompositeUserCall(
        val cycleNowApi: CycleNowApi,
        val userPreferences: UserPreferences,
        val token: String,
        val email: String?,
        val invitedBy: String?
    ) {
        @Throws(IOException::class)
        fun execute(): Response<UserInfo> {
            // The created flag is set only once the info request succeeds, so if creating succeeds
            // but reading the info fails, the next call creates the user again.
            if (!userPreferences.getUserCreated()) {
                val created = cycleNowApi.createUser(email, invitedBy, token).execute()
                // A failed create is returned as an error Response built from its own body and raw
                // response, and the info request is skipped.
                if (!created.isSuccessful) return Response.error(created.errorBody()!!, created.raw())
            }
            val info = cycleNowApi.getUserInfoLegacy(token).execute()
            if (info.isSuccessful) userPreferences.setUserCreated(true)
            return info
        }

        fun enqueue(callback: Callback<UserInfo>) {
            // This Call is never executed; it only tells the callback which call the outcome
            // belongs to, since execute makes its own request.
            val call = cycleNowApi.getUserInfoLegacy(token)
            thread(name = "user-info") {
                try {
                    // The callback runs on the background thread, not on the main thread.
                    callback.onResponse(call, execute())
                } catch (e: IOException) {
                    callback.onFailure(call, e)
                }
            }
        }
    }
}
