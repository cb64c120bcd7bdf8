/*
 * Gives a recorded ride a remote id and one fun fact, then opens its detail twice. The first
 * opening must show that fact in an alert dialog and store true under the remote id in the fun
 * fact preferences. The second must show no further dialog.
 */
package com.cyrolix.bikeapp.ui.history

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.api.backend.tracks.FunFact
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A synced ride's fun fact pops up on its detail once; the ride remembers it was seen. */
@RunWith(RobolectricTestRunner::class)
class RideFunFactTest : AppTest() {
    /**
     * Collects the message text of every alert dialog shown so far, so a size of one after the
     * second opening means none was added.
     */
    private fun shownFacts() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .map { it.findViewById<TextView>(android.R.id.message)?.text.toString() }

    @Test
    fun aRidesFunFactIsShownOnce() {
        signInAsGuest()
        val id = recordRide(1_700_000_000_000, 4)
        val dao = component.trackDao()
        runBlocking { dao.update(dao.loadRecordSuspend(id)!!.copy(remoteAuthTrackId = "track-7", funFacts = listOf(FunFact("As far as 4 football pitches")))) }

        openRide(id)
        idleUntil { shownFacts().isNotEmpty() }
        assertEquals(listOf("As far as 4 football pitches"), shownFacts())
        assertTrue(component.trackFunFactPreferencesProvider.get().preferences.getBoolean("track-7", false))

        openRide(id)
        assertEquals(1, shownFacts().size)
    }
}
