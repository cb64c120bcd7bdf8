/*
 * Deletes a ride through its detail screen's menu and checks where it is gone. A synced ride must
 * vanish from the fake server's tracks and from the local track table, and a ride never synced
 * from the table alone. In both cases the detail activity must finish.
 */
package com.cyrolix.bikeapp.ui.history

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A ride is deleted from its detail screen's menu, here and, once synced, on the server. */
@RunWith(RobolectricTestRunner::class)
class DeleteARideTest : AppTest() {
    private fun delete(fragment: RideDetailFragment) {
        // The confirmation dialog exists only after this menu choice, so its positive button is
        // pressed on the latest dialog shown.
        chooseFromMenu(fragment, R.id.action_ride_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun aSyncedRideIsDeletedHereAndOnTheServer() {
        signInAsGuest()
        val id = syncedRide()
        val fragment = openRide(id)
        delete(fragment)
        idleUntil { server.tracks.isEmpty() && runBlocking { component.trackDao().loadRecordSuspend(id) } == null }
        idleUntil { fragment.requireActivity().isFinishing }
    }

    @Test
    fun aRideNeverSyncedIsDeletedAtOnce() {
        val id = recordRide(1_700_000_000_000, 4)
        val fragment = openRide(id)
        delete(fragment)
        idleUntil { runBlocking { component.trackDao().loadRecordSuspend(id) } == null }
        idleUntil { fragment.requireActivity().isFinishing }
    }
}
