/*
 * Signs in anonymously, goes online and records a ride with RideDevice over 0 to 500 m from a
 * start point. The test then finishes the ride and fills in the post-trip feedback. The track
 * header id comes from the NavigationFragment's view model. The header's status, distance and name
 * are read through the track DAO, and the server's stored tracks are searched for the name. Saving
 * and uploading happen asynchronously, hence the idleUntil waits.
 */
package com.cyrolix.bikeapp.ui.ride

import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.history.RideFeedbackDialog
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A ride finished from the tracking card is saved with its distance; its post-trip rating and name reach the backend. */
@RunWith(RobolectricTestRunner::class)
class FinishARideTest : AppTest() {
    @Test
    fun aFinishedRideIsSavedThenRatedAndNamed() {
        FirebaseAuth.getInstance().signInAnonymously()
        // Sign-in completes asynchronously, so the test waits for a current user before recording.
        idleUntil { FirebaseAuth.getInstance().currentUser != null }
        online()
        val device = RideDevice(app)
        val ride = device.record()
        device.ride(53.3065, -6.2237, 0, 500)
        val navigation = ride.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as NavigationFragment
        val headerId = navigation.viewModel.headerId

        // finish returns the detail activity that opens for the finished ride.
        val detail = device.finish(ride)
        idleUntil { runBlocking { component.trackDao().loadHeaderSuspend(headerId) }?.status == 1 }

        val header = runBlocking { component.trackDao().loadHeaderSuspend(headerId) }!!
        // The 400–500 m range allows for part of the 500 m not being counted; the message shows
        // the actual distance on failure.
        assertTrue("distance ${header.distance}", header.distance in 400.0..500.0)

        // The post-trip screen asks for the ride's rating and name.
        val detailHost = detail.supportFragmentManager.findFragmentById(R.id.ride_nav_host_fragment)!!
        idleUntil { detailHost.childFragmentManager.fragments.any { it is RideFeedbackDialog } }
        val feedback = detailHost.childFragmentManager.fragments.first { it is RideFeedbackDialog } as RideFeedbackDialog
        // Save becomes enabled only once the dialog has loaded, so the test waits before clicking.
        idleUntil { feedback.binding.save.isEnabled }
        feedback.binding.happy.performClick()
        feedback.binding.nameInput.setText("Morning ride")
        feedback.binding.save.performClick()
        // Saved on the device, then sent to the backend by the feedback worker.
        idleUntil { runBlocking { component.trackDao().loadHeaderSuspend(headerId) }?.name == "Morning ride" }
        // Server values are JSON elements whose toString keeps the quotes, hence the quoted names;
        // the lambda searches again on each call.
        val named = { server.tracks.values.firstOrNull { it["name"]?.toString() == "\"Morning ride\"" } }
        // A 20 s limit gives the feedback worker time to upload.
        idleUntil(20_000) { named() != null }
        assertEquals("\"POSITIVE\"", named()!!["userFeedbackType"].toString())
        device.service.destroy()
    }
}
