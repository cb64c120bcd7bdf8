/*
 * Renames a synced ride in the edit sheet opened from its detail menu. It then waits until both
 * the fake server's single track and the local record carry the new name.
 */
package com.cyrolix.bikeapp.ui.history

import com.cyrolix.bikeapp.AppTest
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A name given to a synced ride in its feedback sheet is saved here and sent to the server. */
@RunWith(RobolectricTestRunner::class)
class RideFeedbackSyncTest : AppTest() {
    @Test
    fun aRideRenamedHereIsRenamedOnTheServer() {
        signInAsGuest()
        val id = syncedRide()
        val ride = openRide(id)
        chooseFromMenu(ride, R.id.action_ride_edit)
        idleUntil { ride.parentFragmentManager.fragments.any { it is RideFeedbackDialog && it.view != null } }
        val sheet = ride.parentFragmentManager.fragments.filterIsInstance<RideFeedbackDialog>().single()
        sheet.binding.nameInput.setText("Morning commute")
        sheet.binding.save.performClick()
        // The server keeps the name as a JSON value, so its string form includes the quotes.
        idleUntil { server.tracks.values.single()["name"].toString() == "\"Morning commute\"" }
        idleUntil { runBlocking { component.trackDao().loadRecordSuspend(id) }?.name == "Morning commute" }
    }
}
