/*
 * Gets a Firebase ID token for the signed-in user and registers or checks that user with the
 * CycleNow backend. There are two paths. The legacy methods block: they wait on the Firebase task,
 * run the Retrofit call synchronously and report failures as IOException. The suspend methods
 * await the task, enqueue the call and resume the coroutine from the Retrofit callback. In both
 * token paths the token is fetched first, and the backend user call is sent only while
 * UserPreferences says the user has not yet been created.
 */
package com.cyrolix.bikeapp.cyclenow

import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.api.CycleNowApiHelper
import com.cyrolix.bikeapp.api.backend.user.UserInfo
import com.cyrolix.bikeapp.core.utils.network.ApiResult
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.preferences.UserPreferences
import java.io.IOException
import java.util.concurrent.ExecutionException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.tasks.await
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class FirebaseAuthProvider(
    val userPreferences: UserPreferences,
    val cycleNowApi: CycleNowApi
) : AuthProvider {
    /**
     * The default Firebase instance; every getter reads currentUser again on each access, so
     * sign-in and sign-out show up right away.
     */
    val wrappedInstance: FirebaseAuth = Firebase.auth

    @Throws(IOException::class)
    override fun checkUserValidityLegacy(): String? {
        // With nobody signed in, this returns null and no network call is made.
        val user = wrappedInstance.currentUser ?: return null
        return checkAndCreateUserLegacyForToken(user)
    }

    @Throws(IOException::class)
    fun checkAndCreateUserLegacyForToken(user: FirebaseUser): String? {
        val tokenValue = getTokenFromResultLegacy(user) ?: return null
        // The cast throws ClassCastException if getUserInfo returns any other kind of call.
        val response: CycleNowApiHelper.CompositeUserCall =
            CycleNowApiHelper.getUserInfo(
                cycleNowApi,
                userPreferences,
                tokenValue,
                email,
                userPreferences.getUserInvitedBy()
            ) as CycleNowApiHelper.CompositeUserCall
        try {
            // execute() blocks the calling thread until the backend answers.
            val usrResp = response.execute()
            // The token is returned only if the user call succeeds. A non-2xx status gives null,
            // and an IOException is logged and then propagated to the caller.
            return if (usrResp.isSuccessful) {
                tokenValue
            } else {
                null
            }
        } catch (e: IOException) {
            Timber.i(e)
            throw e
        }
        return null
    }

    override suspend fun checkUserValidity(): ApiResult<UserInfo> {
        val user = wrappedInstance.currentUser ?: return ApiResult.error("Not logged in")
        return checkAndCreateUser(user)
    }

    override val email: String?
        get() = wrappedInstance.currentUser?.email

    override val isLoggedIn: Boolean
        get() = uid != null && (wrappedInstance.currentUser?.isAnonymous == false)

    override suspend fun getIdToken(): TokenResult {
        val user = wrappedInstance.currentUser ?: return NotLoggedIn()
        // Once the user is marked as created, only the token is fetched and the backend call is
        // skipped.
        return if (userPreferences.getUserCreated()) {
            getTokenFromResult(user)
        } else {
            checkAndCreateUserForToken(user)
        }
    }

    @Throws(IOException::class)
    override fun getIdTokenLegacy(): String? {
        val user = wrappedInstance.currentUser ?: return null
        return if (userPreferences.getUserCreated()) {
            getTokenFromResultLegacy(user)
        } else {
            checkAndCreateUserLegacyForToken(user)
        }
    }

    suspend fun checkAndCreateUserForToken(user: FirebaseUser): TokenResult {
        val tokenResult = getTokenFromResult(user)
        if (tokenResult is Token) {
            val response: CycleNowApiHelper.CompositeUserCall =
                CycleNowApiHelper.getUserInfo(
                    cycleNowApi,
                    userPreferences,
                    tokenResult.token,
                    email,
                    userPreferences.getUserInvitedBy()
                ) as CycleNowApiHelper.CompositeUserCall
            // Wraps Retrofit's callback in a suspension. Any HTTP response, even a 4xx or 5xx,
            // resumes with the token, unlike the legacy path, where a non-2xx status gives null.
            // Only a transport failure gives TokenException.
            return suspendCoroutine { continuation: Continuation<TokenResult> ->
                response.enqueue(object : Callback<UserInfo> {
                    override fun onFailure(call: Call<UserInfo>, t: Throwable) {
                        Timber.d(t)
                        continuation.resume(TokenException(t))
                    }

                    override fun onResponse(
                        call: Call<UserInfo>,
                        response: Response<UserInfo>
                    ) {
                        continuation.resume(tokenResult)
                    }
                })
            }
        }
        // Non-token results reach the caller unchanged, and no backend call is made.
        return tokenResult
    }

    suspend fun checkAndCreateUser(user: FirebaseUser): ApiResult<UserInfo> {
        return when (val tokenResult = getTokenFromResult(user)) {
            is Token -> {
                val response: CycleNowApiHelper.CompositeUserCall =
                    CycleNowApiHelper.getUserInfo(
                        cycleNowApi,
                        userPreferences,
                        tokenResult.token,
                        email,
                        userPreferences.getUserInvitedBy()
                    ) as CycleNowApiHelper.CompositeUserCall
                suspendCoroutine { continuation: Continuation<ApiResult<UserInfo>> ->
                    response.enqueue(object : Callback<UserInfo> {
                        override fun onFailure(call: Call<UserInfo>, t: Throwable) {
                            Timber.d(t)
                            continuation.resume(ApiResult.error(t))
                        }

                        override fun onResponse(
                            call: Call<UserInfo>,
                            response: Response<UserInfo>
                        ) {
                            // Success needs both a 2xx status and a non-null body. A 200 with an
                            // empty body still becomes an error carrying the HTTP reason phrase.
                            val body = response.body()
                            continuation.resume(
                                if (response.isSuccessful && body != null) {
                                    ApiSuccess(body)
                                } else {
                                    ApiResult.error(response.raw().message)
                                }
                            )
                        }
                    })
                }
            }
            else -> {
                // The cause is carried over from NotLoggedIn or TokenException; any other subtype
                // gives an error with a null cause.
                ApiResult.error(
                    when (tokenResult) {
                        is NotLoggedIn -> tokenResult.e
                        is TokenException -> tokenResult.e
                        else -> null
                    }
                )
            }
        }
    }

    suspend fun getTokenFromResult(user: FirebaseUser): TokenResult {
        return try {
            // forceRefresh=false lets Firebase return its cached token while it is still valid. A
            // task that succeeds with a null token becomes TokenException(null), and exceptions
            // outside the four caught types propagate.
            user.getIdToken(false).await().token?.let { Token(it) } ?: TokenException(null)
        } catch (e: InterruptedException) {
            TokenException(e)
        } catch (e: ExecutionException) {
            TokenException(e)
        } catch (e: NullPointerException) {
            TokenException(e)
        } catch (e: FirebaseException) {
            TokenException(e)
        }
    }

    @Throws(IOException::class)
    fun getTokenFromResultLegacy(user: FirebaseUser): String? {
        return try {
            // Blocks until the Firebase task completes. All four failure types are wrapped in
            // IOException, so legacy callers need only one catch clause.
            Tasks.await(user.getIdToken(false))?.token
        } catch (e: InterruptedException) {
            throw IOException(e)
        } catch (e: ExecutionException) {
            throw IOException(e)
        } catch (e: NullPointerException) {
            throw IOException(e)
        } catch (e: FirebaseException) {
            throw IOException(e)
        }
    }

    /**
     * Null when nobody is signed in, which also makes isLoggedIn false.
     */
    override val uid: String?
        get() = wrappedInstance.currentUser?.uid
}
