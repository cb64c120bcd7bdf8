/*
 * Retrofit calls get once for each method's return type. Only a Call whose type argument is
 * ApiResult<T> gets an adapter, and that adapter wraps the real Call<T> in an ApiResultCall. The
 * wrapper turns every outcome into a successful Response holding an ApiResult, through toResult
 * for answers and toFailure for thrown errors. Cancel, clone, request and timeout go straight to
 * the wrapped call.
 */
package com.cyrolix.bikeapp.core.utils.network

import com.cyrolix.bikeapp.core.data.repository.common.Resource
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets a suspend Retrofit method return ApiResult<T>: a 2xx body becomes ApiSuccess, an HTTP error
 * an ApiFailure with UNSUCCESSFUL_RESPONSE, a missing user AUTH_FAILED, any other I/O failure
 * NO_NETWORK. The call itself never throws for these.
 */
class ResourceCallAdapterFactory : CallAdapter.Factory() {

    /**
     * Returning null lets Retrofit try its other adapter factories for this type.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // A suspend method returning ApiResult<T> reaches here as Call<ApiResult<T>>.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        // For Call<ApiResult<User>> this is ApiResult<User>, and the next step takes User from it
        // as the body type.
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != ApiResult::class.java || resultType !is ParameterizedType) return null
        return ApiResultCallAdapter<Any>(getParameterUpperBound(0, resultType))
    }

    private class ApiResultCallAdapter<T>(private val bodyType: Type) : CallAdapter<T, Call<ApiResult<T>>> {
        /**
         * Retrofit converts the body to this type, which is the T inside ApiResult, not ApiResult
         * itself.
         */
        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<T>): Call<ApiResult<T>> = ApiResultCall(call, bodyType)
    }

    private class ApiResultCall<T>(private val delegate: Call<T>, private val bodyType: Type) : Call<ApiResult<T>> {

        override fun enqueue(callback: Callback<ApiResult<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // The response is always Response.success, so the caller's onFailure is never
                    // called; the outcome is carried in the ApiResult.
                    callback.onResponse(this@ApiResultCall, Response.success(toResult(response)))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    callback.onResponse(this@ApiResultCall, Response.success(toFailure(t)))
                }
            })
        }

        /**
         * Only IOException is caught here; any other exception thrown by the wrapped call still
         * reaches the caller.
         */
        override fun execute(): Response<ApiResult<T>> {
            val result = try {
                toResult(delegate.execute())
            } catch (e: IOException) {
                toFailure(e)
            }
            return Response.success(result)
        }

        @Suppress("UNCHECKED_CAST")
        private fun toResult(response: Response<T>): ApiResult<T> {
            // A 4xx or 5xx answer keeps its Response inside the HttpException, so the status code
            // and error body can still be read.
            if (!response.isSuccessful) {
                return ApiFailure(HttpException(response), Resource.ErrorCode.UNSUCCESSFUL_RESPONSE)
            }
            val body = response.body()
            return when {
                body != null -> ApiSuccess(body)
                // 204 and 205 answers have no body; that is the whole answer of a Unit call.
                bodyType == Unit::class.java -> ApiSuccess(Unit as T)
                else -> ApiFailure(IOException("Empty body"), Resource.ErrorCode.UNSUCCESSFUL_RESPONSE)
            }
        }

        /**
         * NotLoggedInException is itself an IOException, so it has to be checked first, or it
         * would be reported as NO_NETWORK.
         */
        private fun toFailure(t: Throwable): ApiResult<T> = ApiFailure(
            t,
            when (t) {
                is NotLoggedInException -> Resource.ErrorCode.AUTH_FAILED
                is IOException -> Resource.ErrorCode.NO_NETWORK
                else -> Resource.ErrorCode.UNSPECIFIED
            }
        )

        /**
         * The wrapped call is cloned as well, because a Retrofit Call can be executed only once.
         */
        override fun clone(): Call<ApiResult<T>> = ApiResultCall(delegate.clone(), bodyType)

        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }
}
