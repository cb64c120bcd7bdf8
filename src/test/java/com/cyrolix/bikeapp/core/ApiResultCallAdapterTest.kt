/*
 * Checks how the routing API, built through its generated Dagger factory, turns failed calls into
 * ApiFailure results. Each test gives routingApi a lambda that handles every request itself,
 * either returning a made-up Response or throwing, so no request leaves the process. The result of
 * getZones is cast to ApiFailure, so a Success fails the test with a ClassCastException.
 */
package com.cyrolix.bikeapp.core

import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.utils.network.ApiFailure
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.core.utils.network.NotLoggedInException
import com.cyrolix.bikeapp.core.utils.network.OfflineException
import com.cyrolix.bikeapp.routing.RoutingModule_ProvideRoutingApiFactory
import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException

/** The routing API as the app builds it, answered by an interceptor instead of a server. */
class ApiResultCallAdapterTest {

    private fun routingApi(answer: (Interceptor.Chain) -> Response) =
        RoutingModule_ProvideRoutingApiFactory {
            // The interceptor never calls proceed, so the answer lambda decides every response or
            // exception the API sees.
            OkHttpClient.Builder().addInterceptor(Interceptor { answer(it) }).build()
        }.get()

    /**
     * OkHttp's Response.Builder.build requires a request, protocol, code and message, so all four
     * are set here.
     */
    private fun respond(chain: Interceptor.Chain, code: Int, body: String) = Response.Builder()
        .request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("status $code")
        .body(body.toResponseBody("application/json".toMediaType())).build()

    @Test
    fun httpErrorIsUnsuccessfulResponse() = runBlocking {
        val result = routingApi { respond(it, 500, "{}") }.getZones()
        val failure = result as ApiFailure
        // The body is valid JSON, yet a 500 still yields a failure whose error is Retrofit's
        // HttpException carrying that status.
        assertEquals(Resource.ErrorCode.UNSUCCESSFUL_RESPONSE, failure.errorCode)
        assertEquals(500, (failure.error as HttpException).code())
    }

    @Test
    fun failuresWithoutAnAnswerAreMappedByCause() = runBlocking {
        // The interceptor throws here instead of answering, and the error code follows from the
        // exception's type.
        val offline = routingApi { throw OfflineException("ChainException", IOException("no route")) }.getZones()
        assertEquals(Resource.ErrorCode.NO_NETWORK, (offline as ApiFailure).errorCode)
        val loggedOut = routingApi { throw NotLoggedInException() }.getZones()
        assertEquals(Resource.ErrorCode.AUTH_FAILED, (loggedOut as ApiFailure).errorCode)
        assertTrue(loggedOut.toResource() is com.cyrolix.bikeapp.core.data.repository.common.Error)
    }
}
