package com.cyrolix.bikeapp.ui.ride.choice

import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.pojos.CallStatus
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J18: the route cards' game points come per plan of the chosen response, and fail as an error. */
@RunWith(RobolectricTestRunner::class)
class PlanGamePointsTest : AppTest() {
    private val viewModel by lazy { FirebaseAuth.getInstance().signInAnonymously(); component.planGamePointsViewModelProvider.get() }

    private fun awaitPoints(): CallStatus {
        idleUntil { viewModel.points.value!!.status != CallStatus.LOADING }
        return viewModel.points.value!!.status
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
