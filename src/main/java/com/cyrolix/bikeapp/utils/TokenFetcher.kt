/*
 * Gets the current ID token from AuthProvider and delivers it through the supplied Continuation
 * instead of returning it. A Token delivers the token string. NotLoggedIn, TokenException or any
 * thrown exception delivers a NoTokenException that wraps the cause.
 */
package com.cyrolix.bikeapp.utils

import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.NotLoggedIn
import com.cyrolix.bikeapp.cyclenow.Token
import com.cyrolix.bikeapp.cyclenow.TokenException
import com.cyrolix.bikeapp.utils.RepositoryUtils.NoTokenException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TokenFetcher(
    private val authProvider: AuthProvider,
    private val cont: Continuation<String>
) {
    suspend fun fetch() {
        val tokenResponse = try {
            authProvider.getIdToken()
        } catch (e: Exception) {
            cont.resumeWithException(
                NoTokenException("Unable to get token", e)
            )
            // Returning here is required, because tokenResponse has no value and the continuation
            // must not be resumed a second time.
            return
        }

        try {
            when (tokenResponse) {
                is Token -> cont.resume(tokenResponse.token)
                is NotLoggedIn -> cont.resumeWithException(
                    NoTokenException("Unable to get token", tokenResponse.e)
                )
                is TokenException -> cont.resumeWithException(
                    NoTokenException("Unable to get token", tokenResponse.e)
                )
            }
        } catch (e: Exception) {
            cont.resumeWithException(NoTokenException("Unable to get token", e))
        }
    }
}
