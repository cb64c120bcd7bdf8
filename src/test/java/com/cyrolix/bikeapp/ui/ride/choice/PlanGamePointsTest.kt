package com.cyrolix.bikeapp.ui.ride.choice

import android.app.Application
import backend.BackendServer
import com.cyrolix.bikeapp.api.ApiPoints
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.cyclenow.FirebaseAuthProvider
import com.cyrolix.bikeapp.data.repository.GamePointsRepository
import com.cyrolix.bikeapp.pojos.CallStatus
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** J18: the route cards' game points come per plan of the chosen response, and fail as an error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlanGamePointsTest {
    private val server = BackendServer.start().also { System.setProperty("bikeapp.backend", it.url) }
    private val context = RuntimeEnvironment.getApplication()
    private val api = Retrofit.Builder().baseUrl(ApiPoints.CYCLE_NOW_BASE_URL)
        .addConverterFactory(GsonConverterFactory.create()).build().create(CycleNowApi::class.java)
    private val authProvider = FirebaseAuthProvider(
        UserPreferences(context.getSharedPreferences("user", 0), context), api
    ).also { FirebaseAuth.getInstance().signInAnonymously() }
    private val viewModel = PlanGamePointsViewModel(GamePointsRepository(api, authProvider, context))

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        server.stop()
    }

    private fun awaitPoints(): CallStatus {
        for (i in 1..50) {
            ShadowLooper.idleMainLooper()
            val status = viewModel.points.value!!.status
            if (status != CallStatus.LOADING) return status
            Thread.sleep(100)
        }
        return CallStatus.LOADING
    }

    @Test
    fun eachPlanOfTheResponseGetsItsPoints() {
        // A planned response on the routing stand-in, as the planner leaves it.
        val body = """{"origin":{"lat":53.3065,"lon":-6.2237},"destination":{"lat":53.3438,"lon":-6.2546}}"""
        val call = OkHttpClient().newCall(Request.Builder().url(server.url + "bike-api/v5/routing")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute()
        val response = JsonParser.parseString(call.body!!.string()).asJsonObject
        val planIds = response.getAsJsonArray("plans").map { it.asJsonObject["id"].asInt }

        viewModel.setResponseId(response["id"].asString)

        assertEquals(CallStatus.SUCCESS, awaitPoints())
        val points = viewModel.points.value!!.data!!
        assertEquals(planIds, points.map { it.directionsPlanId })
        assertTrue(points.all { it.gamePoints.isNotEmpty() })
    }

    @Test
    fun anUnknownResponseGivesAnError() {
        viewModel.setResponseId("no-such-response")
        assertEquals(CallStatus.ERROR, awaitPoints())
    }
}
