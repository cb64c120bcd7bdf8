package com.cyrolix.bikeapp.ui.ride.choice

import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.pojos.CallStatus
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The route cards' game points of a response the backend doesn't know come as an error (the route cards themselves: RouteChoiceTest). */
@RunWith(RobolectricTestRunner::class)
class PlanGamePointsTest : AppTest() {
    private val viewModel by lazy { FirebaseAuth.getInstance().signInAnonymously(); component.planGamePointsViewModelProvider.get() }

    private fun awaitPoints(): CallStatus {
        idleUntil { viewModel.points.value!!.status != CallStatus.LOADING }
        return viewModel.points.value!!.status
    }

    @Test
    fun anUnknownResponseGivesAnError() {
        viewModel.setResponseId("no-such-response")
        assertEquals(CallStatus.ERROR, awaitPoints())
    }
}
