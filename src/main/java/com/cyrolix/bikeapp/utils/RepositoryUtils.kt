/*
 * Turns Retrofit calls into Resource values for repositories and supplies the auth token those
 * calls need. Each processCall variant runs the request lambda and hands the Response to a
 * matching toResource or toEmptyResource converter. It maps thrown exceptions to an error
 * Resource: NoTokenException becomes AUTH_FAILED, and anything else becomes NO_NETWORK or
 * UNSPECIFIED depending on connectivity when the call failed. getToken turns TokenFetcher's
 * callback-style result into a return value or a thrown NoTokenException.
 */
package com.cyrolix.bikeapp.utils

import android.content.Context
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Resource.ErrorCode
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.ConnectionUtils
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber

object RepositoryUtils {
    /**
     * Token failures must use this type, because the process wrappers pick it out by type to
     * report AUTH_FAILED.
     */
    class NoTokenException(message: String, cause: Throwable?) : RuntimeException(
        message, cause
    )

    /**
     * The current user's ID token, read through TokenFetcher; throws NoTokenException when there
     * is none.
     */
    suspend fun getToken(authProvider: AuthProvider): String {
        var token: Result<String>? = null
        /**
         * The Continuation here is only a callback that stores the Result, and nothing suspends on
         * it. fetch resumes it on each path it takes before returning, so getOrThrow yields the
         * token string or rethrows the NoTokenException.
         */
        TokenFetcher(authProvider, Continuation(EmptyCoroutineContext) { token = it }).fetch()
        return token!!.getOrThrow()
    }

    /**
     * ResponseBody.string() does blocking I/O, so it runs on the IO dispatcher; the result is null
     * when the response has no error body.
     */
    suspend inline fun <T> errorString(response: Response<T>): String? = response.errorBody()?.run {
        withContext(Dispatchers.IO) {
            string()
        }
    }

    suspend inline fun <T> processCall(
        context: Context,
        function: suspend () -> Response<T>
    ): Resource<T> = try {
        toResource(function())
    } catch (e: NoTokenException) {
        Resource.error(e, "Token error", ErrorCode.AUTH_FAILED)
    } catch (e: Exception) {
        Timber.d("exception e: $e")
        // Connectivity is checked after the failure, so any exception raised while offline is
        // reported as NO_NETWORK, whatever its kind.
        if (ConnectionUtils.isConnected(context)) {
            Resource.error(e, "Request failed", ErrorCode.UNSPECIFIED)
        } else {
            Resource.error(e, "Request failed, no connection", ErrorCode.NO_NETWORK)
        }
    }

    suspend inline fun processEmptyCall(
        context: Context,
        function: suspend () -> Response<Unit>
    ): Resource<Unit> = try {
        toEmptyResource(function())
    } catch (_: NoTokenException) {
        Resource.error("Token error", ErrorCode.AUTH_FAILED)
    } catch (e: Exception) {
        Timber.d("exception e: $e")
        if (ConnectionUtils.isConnected(context)) {
            Resource.error(e, "Request failed", ErrorCode.UNSPECIFIED)
        } else {
            Resource.error(e, "Request failed, no connection", ErrorCode.NO_NETWORK)
        }
    }

    suspend inline fun processEmptyCallVoid(
        context: Context,
        function: suspend () -> Response<Void>
    ): Resource<Unit> = try {
        toEmptyResourceVoid(function())
    } catch (_: NoTokenException) {
        Resource.error("Token error", ErrorCode.AUTH_FAILED)
    } catch (e: Exception) {
        Timber.d("exception e: $e")
        if (ConnectionUtils.isConnected(context)) {
            Resource.error(e, "Request failed", ErrorCode.UNSPECIFIED)
        } else {
            Resource.error(e, "Request failed, no connection", ErrorCode.NO_NETWORK)
        }
    }

    fun toEmptyResource(response: Response<Unit>): Resource<Unit> = when {
        // Only the status matters and the body is never read. For example, a 204 with no content
        // yields Success(Unit), and a 404 yields an UNSUCCESSFUL_RESPONSE error naming code 404.
        response.isSuccessful -> Success(Unit)
        !response.isSuccessful -> Resource.error(
            "Unsuccessful response, code: ${response.raw().code}, error body: ${response.errorBody()}",
            ErrorCode.UNSUCCESSFUL_RESPONSE
        )
        else -> Resource.error("Unspecified error", ErrorCode.UNSPECIFIED)
    }

    /**
     * This applies the same mapping as toEmptyResource to endpoints typed with Void and still
     * yields Resource<Unit>.
     */
    fun toEmptyResourceVoid(response: Response<Void>): Resource<Unit> = when {
        response.isSuccessful -> Success(Unit)
        !response.isSuccessful -> Resource.error(
            "Unsuccessful response, code: ${response.raw().code}, error body: ${response.errorBody()}",
            ErrorCode.UNSUCCESSFUL_RESPONSE
        )
        else -> Resource.error("Unspecified error", ErrorCode.UNSPECIFIED)
    }

    fun <T> toResource(response: Response<T>): Resource<T> = when {
        response.isSuccessful && response.body() != null -> Success(response.body()!!)
        // A 2xx with a null body, such as a 204, is an UNSPECIFIED error here rather than a
        // success; processEmptyCall accepts that case.
        response.isSuccessful && response.body() == null -> Resource.error(
            "Successful response with missing body",
            ErrorCode.UNSPECIFIED
        )
        !response.isSuccessful -> Resource.error(
            "Unsuccessful response, code: ${response.raw().code}, error body: ${response.errorBody()}",
            ErrorCode.UNSUCCESSFUL_RESPONSE
        )
        else -> Resource.error("Unspecified error", ErrorCode.UNSPECIFIED)
    }

    /**
     * mapFun is noinline because it is passed on as a value to the non-inline toResource overload.
     */
    suspend inline fun <T, U> processCall(
        context: Context,
        function: suspend () -> Response<T>,
        noinline mapFun: (T) -> U?
    ): Resource<U> = try {
        // Exceptions thrown by mapFun inside toResource are caught below as well.
        toResource(function(), mapFun)
    } catch (_: NoTokenException) {
        Resource.error("Token error", ErrorCode.AUTH_FAILED)
    } catch (e: Exception) {
        Timber.d("exception e: $e")
        if (ConnectionUtils.isConnected(context)) {
            Resource.error(e, "Request failed", ErrorCode.UNSPECIFIED)
        } else {
            Resource.error(e, "Request failed, no connection", ErrorCode.NO_NETWORK)
        }
    }

    // A body that maps to null is reported as an error instead of a success.
    fun <T, U> toResource(response: Response<T>, function: (T) -> U?): Resource<U> = when {
        // For example, a 200 whose body maps to null gives an UNSUCCESSFUL_RESPONSE error with the
        // message "invalid type", although the HTTP status succeeded.
        response.isSuccessful && response.body() != null ->
            function(response.body()!!)?.let { Success(it) } ?: Resource.error(
                "invalid type", ErrorCode.UNSUCCESSFUL_RESPONSE
            )
        response.isSuccessful && response.body() == null -> Resource.error(
            "Successful response with missing body",
            ErrorCode.UNSPECIFIED
        )
        !response.isSuccessful -> Resource.error(
            "Unsuccessful response, code: ${response.raw().code}, error body: ${response.errorBody()}",
            ErrorCode.UNSUCCESSFUL_RESPONSE
        )
        else -> Resource.error("Unspecified error", ErrorCode.UNSPECIFIED)
    }
}
