package com.cyrolix.bikeapp.ui.ride

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.onScreen
import com.cyrolix.bikeapp.location.NavigationService
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.history.RideDetailActivity
import com.cyrolix.bikeapp.ui.history.RideFinishDialog
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A ride paused on its tracking card, shown at the bottom of the screen, shows it is paused, and the way to where it is resumed isn't counted. */
@RunWith(RobolectricTestRunner::class)
class PauseARideTest : AppTest() {
    @Test
    fun theWayBetweenPauseAndResumeIsNotCounted() {
        FirebaseAuth.getInstance().signInAnonymously()
        idleUntil { FirebaseAuth.getInstance().currentUser != null }
        online()
        val device = RideDevice(app)
        val ride = device.record()
        device.ride(53.3065, -6.2237, 0, 200)
        val navigation = ride.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as NavigationFragment
        val headerId = navigation.viewModel.headerId
        val status = { device.service.get().serviceStatus.replayCache.last()!!.recordingStatus }

        // The tracking card, over the map at the bottom of the screen, shows the distance ridden (the
        // GPS's first fixes aside) and its buttons.
        val finish = ride.findViewById<View>(R.id.button_finish)
        val pause = (finish.parent as View).findViewById<View>(R.id.action_fab)
        val shownMeters = { ride.findViewById<TextView>(R.id.distance_value).text.toString().toInt()
            .takeIf { ride.findViewById<TextView>(R.id.distance_unit).text.toString() == "m" } }
        assertTrue(listOf(ride.findViewById(R.id.distance_value), pause, finish).all { it.onScreen() })
        assertTrue("${shownMeters()} m", shownMeters() in 150..200)

        pause.performClick()
        idleUntil { navigation.binding.commuteLabel.text.toString() == app.getString(R.string.paused) }
        assertTrue(navigation.binding.finish.onScreen())
        // Resumed 300 m further on.
        pause.performClick()
        idleUntil { status() == NavigationService.RecordingStatus.RUNNING }
        device.ride(53.3065, -6.2237, 500, 700)
        assertTrue("${shownMeters()} m", shownMeters() in 300..360)

        finish.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ride.supportFragmentManager.findFragmentByTag("DIALOG_ID") as RideFinishDialog).requireView()
            .findViewById<View>(R.id.positive_button).performClick()
        // The ride's detail screen opens and has the ride finished.
        Robolectric.buildActivity(RideDetailActivity::class.java, generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == RideDetailActivity::class.java.name }).setup()
        idleUntil { runBlocking { component.trackDao().loadHeaderSuspend(headerId) }?.status == 1 }
        val distance = runBlocking { component.trackDao().loadHeaderSuspend(headerId) }!!.distance
        assertTrue("distance $distance", distance in 200.0..400.0)
        device.service.destroy()
    }
}
